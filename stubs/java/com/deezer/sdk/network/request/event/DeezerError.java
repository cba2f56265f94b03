// Stand-in for the Deezer SDK's DeezerError (streaming service, not rebuilt; SDK not served): a
// failed Deezer API call.
package com.deezer.sdk.network.request.event;

public class DeezerError extends Exception {

	public DeezerError(String message, Throwable cause) {
		super(message, cause);
	}
}
