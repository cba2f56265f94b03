/*
 * Login listener paired with FacebookLoginAction; only the logged-out event does any work, showing
 * a short toast and then refreshing the favorites fragment's views, while error, login and token
 * events are ignored.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.support.v4.content.GoeventUtils;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class FacebookLoginCallback extends LoginListener {
	
	private FacebookLoginAction container;

	FacebookLoginCallback(FacebookLoginAction container, FacebookSessionManager instance) {
		super(instance);
		this.container = container;
	}

	@SuppressWarnings("unused")
	@Override
	public final void onError(Context context) { }

	@SuppressWarnings("unused")
	@Override
	public final void onLoggedIn(Context context, Session session) { }

	@Override
	public final void onLoggedOut(Context context) {
		// The toast text is format text 50707 with text 132 as its single argument, both looked up
		// through TextManager on the fragment's app context.
		GoeventUtils.showShortToast(
				context,
				TextManager.getInstance(this.container.fragment.getAppContext()).formatText(
						50707,
						new Object[]{ TextManager.getInstance(this.container.fragment.getAppContext()).getText(132) }
						),
				0
				);
		this.container.fragment.updateViews();
	}

	@SuppressWarnings("unused")
	@Override
	public final void onTokenUpdated(Context context) { }

}
