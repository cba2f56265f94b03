// Stand-in for the Deezer SDK's DeezerRequest (streaming service, not rebuilt; SDK not served): an
// API path with its parameters.
package com.deezer.sdk.network.request;

import android.os.Bundle;

public class DeezerRequest {

	private final String path;

	/**
	 * The parameters are dropped in this stub, while the Deezer SDK sends them with the request.
	 */
	public DeezerRequest(String path, Bundle params) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
