/*
 * Login callbacks that IntroFragment passes when it starts a Facebook login. Only logout does
 * anything: it shows the fragment's not-logged-in toast. Token update, login and error are left
 * empty here. The session manager goes to the LoginListener constructor.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class IntroSessionCallbacks extends LoginListener {

    private IntroFragment fragment;
    
    IntroSessionCallbacks(final IntroFragment fragment, final FacebookSessionManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final void onTokenUpdated(final Context context) { }

    @Override
    public final void onLoggedIn(final Context context, final Session session) { }

    @Override
    public final void onLoggedOut(final Context context) {
        IntroFragment.showNotLoggedInToast(context);
    }

    @Override
    public final void onError(final Context context) { }
}
