/*
 * Login listener that drives FacebookFriendsFragment from the login result: a logout marks the
 * fragment not connected and shows a short toast, a login starts loading friends, and token
 * updates or errors leave the state as it is.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class ConnectSessionCallback extends LoginListener {
    private ConnectClickListener connectClickListener;

    ConnectSessionCallback(ConnectClickListener connectClickListener, FacebookSessionManager manager) {
        super(manager);

        this.connectClickListener = connectClickListener;
    }

    @Override
    public final void onLoggedOut(Context context) {
        this.connectClickListener.fragment.setState(FacebookFriendsFragment.State.NOT_CONNECTED);

        android.support.v4.content.GoeventUtils.showShortToast(context, TextManager.getInstance(context).getText(101307), 0);
    }

    @Override
    public final void onTokenUpdated(Context context) {}

    @Override
    public final void onError(Context context) {}

    @Override
    public final void onLoggedIn(Context context, Session result) {
        // Setting LOADING_FRIENDS first makes the setState call inside loadFriends do nothing,
        // because setState returns early when the state is unchanged.
        this.connectClickListener.fragment.setState(FacebookFriendsFragment.State.LOADING_FRIENDS);

        this.connectClickListener.fragment.loadFriends();
    }
}
