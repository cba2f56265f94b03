// Stand-in for the Deezer SDK's RequestListener (streaming service, not rebuilt; SDK not served):
// the answer to an asynchronous API call, on the main thread.
package com.deezer.sdk.network.request.event;

import java.io.IOException;
import java.net.MalformedURLException;

public interface RequestListener {
	void onComplete(String response, Object requestId);

	void onIOException(IOException e, Object requestId);

	void onMalformedURLException(MalformedURLException e, Object requestId);

	void onDeezerError(DeezerError e, Object requestId);

	void onOAuthException(OAuthException e, Object requestId);
}
