// Stand-in for the Facebook SDK 3.x HttpMethod (sign-in service, not rebuilt; SDK not served).
package com.facebook;

public enum HttpMethod {
	/**
	 * No DELETE in this stub, unlike the Facebook SDK's HttpMethod.
	 */
	GET, POST
}
