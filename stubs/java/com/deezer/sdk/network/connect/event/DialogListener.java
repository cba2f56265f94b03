// Stand-in for the Deezer SDK's DialogListener (streaming service, not rebuilt; SDK not served): the
// outcome of a sign-in.
package com.deezer.sdk.network.connect.event;

import android.os.Bundle;

import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.OAuthException;

public interface DialogListener {
	void onComplete(Bundle values);

	void onCancel();

	void onOAuthException(OAuthException e);

	void onError(DialogError e);

	void onDeezerError(DeezerError e);
}
