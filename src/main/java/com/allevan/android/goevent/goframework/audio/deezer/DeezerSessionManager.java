/*
 * Owns the connection object used for login, logout and API requests, and restores any stored
 * session when it is constructed. login opens the authorization dialog with the fixed permission
 * list and routes the result through LoginDialogListener, which saves the session and fetches the
 * current user before it tells the caller. logout ends the session on the connection and clears
 * the stored copy, so a later construction finds no session to restore.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.connect.SessionStore;
import com.deezer.sdk.network.connect.event.DialogListener;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.RequestListener;

import java.io.IOException;

public class DeezerSessionManager {

    static final String TAG = DeezerSessionManager.class.getSimpleName();
    /**
     * Package-visible so LoginDialogListener can save it to the session store after authorization
     * succeeds.
     */
    final DeezerConnect connect;
    private static final String[] PERMISSIONS = new String[]{
            "basic_access",
            "offline_access",
    };

    public DeezerSessionManager(final Context context) {
        connect = new DeezerConnect(context, "YOUR_DEEZER_APP_ID");
        final SessionStore sessionStore = new SessionStore();
        // Restoring a saved session lets isSessionValid return true without a new login.
        sessionStore.restore(connect, context);
    }

    public final DeezerConnect getConnect() {
        return connect;
    }

    public final void logout(final Activity activity) {
        if (connect != null) {
            connect.logout(activity);
        }

        // The stored copy is cleared even if the connection is absent, so no later restore brings
        // the session back.
        final SessionStore sessionStore = new SessionStore();
        sessionStore.clear(activity);
    }

    public final void login(final Activity activity, final DialogListener listener) {
        connect.authorize(activity, PERMISSIONS, new LoginDialogListener(this, activity, listener));
    }

    public final boolean isSessionValid() {
        return connect.isSessionValid();
    }

    /**
     * Returns the raw response text, and failures surface to the caller as DeezerError or
     * IOException.
     */
    public final String requestSync(final String url, final Bundle params) throws DeezerError, IOException {
        final DeezerRequest request = new DeezerRequest(url, params);
        return connect.requestSync(request);
    }

    public final void requestAsync(final String url, final Bundle params, final RequestListener listener) {
        final DeezerRequest request = new DeezerRequest(url, params);
        connect.requestAsync(request, listener);
    }
}
