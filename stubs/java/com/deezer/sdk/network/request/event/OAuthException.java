// Stand-in for the Deezer SDK's OAuthException (streaming service, not rebuilt; SDK not served): a
// call refused for want of a valid session.
package com.deezer.sdk.network.request.event;

public class OAuthException extends DeezerError {

	public OAuthException(String message) {
		super(message, null);
	}
}
