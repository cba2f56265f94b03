/*
 * Wraps the caller's dialog listener for the login flow. A successful authorization saves the
 * session and then starts an asynchronous request for the current user, and only that request's
 * result reaches the caller, through LoginRequestListener. Dialog errors are logged and, like
 * cancellation, passed straight to the caller.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.deezer.sdk.network.connect.SessionStore;
import com.deezer.sdk.network.connect.event.DialogError;
import com.deezer.sdk.network.connect.event.DialogListener;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.OAuthException;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;

final class LoginDialogListener implements DialogListener {

    private DeezerSessionManager session;
    private Context context;
    /**
     * Package-visible so LoginRequestListener can deliver the final result, or any request
     * failure, to the caller.
     */
    DialogListener delegate;

    public LoginDialogListener(DeezerSessionManager session, Context context, DialogListener delegate) {
        this.session = session;
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void onComplete(final Bundle values) {
        // Session retrieved, we store it.
        final SessionStore sessionStore = new SessionStore();
        // The session is saved before the user request is made, so a stored session exists even if
        // that request later fails.
        sessionStore.save(session.connect, context);

        final Bundle params = new Bundle();
        params.putString("nb_items", String.valueOf(150));
        // The caller's onComplete is not called here: it later receives the status bundle built
        // from the user response, not the dialog's values.
        session.requestAsync(DeezerUrls.getCurrentUserPath(), params, new LoginRequestListener(this));
    }

    @Override
    public final void onDeezerError(final DeezerError error) {
        Log.e(DeezerSessionManager.TAG, "DialogError error during login", error);
        delegate.onDeezerError(error);
    }

    @Override
    public final void onError(DialogError e) {
        Log.e(DeezerSessionManager.TAG, "DialogError error during login", e);
        delegate.onError(e);
    }

    @Override
    public final void onCancel() {
        delegate.onCancel();
    }

    @Override
    public final void onOAuthException(OAuthException e) {
        Log.e(DeezerSessionManager.TAG, "DialogError error during login", e);
        delegate.onOAuthException(e);
    }
}
