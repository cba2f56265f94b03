/*
 * Finishes the login flow started by LoginDialogListener. It turns the current-user response into
 * a status bundle for the caller's onComplete and maps every request failure onto the caller's
 * onDeezerError or onOAuthException. Exceptions other than DeezerError and OAuthException are
 * wrapped in a DeezerError, so the caller handles only those two error types.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.os.Bundle;

import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.OAuthException;
import com.deezer.sdk.network.request.event.RequestListener;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestListener implements RequestListener {

    private LoginDialogListener loginListener;

    LoginRequestListener(LoginDialogListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public final void onOAuthException(OAuthException e, Object _requestId) {
        loginListener.delegate.onOAuthException(e);
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e, Object _requestId) {
        // The original exception is kept as the cause, so the caller can still tell a URL failure
        // from other errors.
        loginListener.delegate.onDeezerError(new DeezerError("onMalformedURLException:", e));
    }

    @Override
    public final void onIOException(IOException e, Object _requestId) {
        loginListener.delegate.onDeezerError(new DeezerError("onIOException", e));
    }

    @Override
    public final void onDeezerError(DeezerError e, Object _requestId) {
        loginListener.delegate.onDeezerError(e);
    }

    @Override
    public final void onComplete(String response, Object _requestId) {
        // A response that fails to parse as JSON is reported through onDeezerError instead of
        // onComplete, so the caller always gets exactly one callback.
        try {
            final JSONObject obj = new JSONObject(response);
            Bundle bundle = DeezerUrls.toStatusBundle(obj);
            loginListener.delegate.onComplete(bundle);
        } catch (final JSONException e) {
            loginListener.delegate.onDeezerError(new DeezerError("JSONException", e));
        }
    }
}
