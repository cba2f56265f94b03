/*
 * Throttled click that starts a Facebook login from the favorites fragment; it shows the user
 * views and hides the login button before calling login, without waiting for the result.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;

import com.allevan.android.goevent.gcframework.util.ThrottledClickListener;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class FacebookLoginAction extends ThrottledClickListener {

	final RightMenuFavoritesFragment fragment;
	
	FacebookLoginAction(RightMenuFavoritesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onThrottledClick() {
		this.fragment.mUserImage.setVisibility(View.VISIBLE);
		this.fragment.userInfoLayout.setVisibility(View.VISIBLE);
		this.fragment.mUserOverlay.setVisibility(View.VISIBLE);
		this.fragment.mFacebookLogin.setVisibility(View.GONE);
		
		// The callback receives this action, through which it reaches the fragment, and the same
		// session manager instance.
		FacebookSessionManager sessionManager = FacebookSessionManager.getInstance(this.fragment.getActivity());
		sessionManager.login(this.fragment.getActivity(), new FacebookLoginCallback(this, sessionManager));
	}
	
}
