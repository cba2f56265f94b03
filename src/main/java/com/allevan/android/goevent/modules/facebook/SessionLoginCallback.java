/*
 * Drives the check-in fragment from login events: an opened session switches it to state 1025 and
 * requests the user's profile, while a failed, closed or logged-out session switches it to state
 * 1028. After a fresh login the profile is requested only when the read permissions are already
 * held.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class SessionLoginCallback extends LoginListener {

	final FacebookCheckinFragment fragment;
	
	SessionLoginCallback(FacebookCheckinFragment fragment, FacebookSessionManager sessionManager) {
		super(sessionManager);
		
		this.fragment = fragment;
	}
	
	@Override
	public void onLoggedOut(Context context) {
		showLoginFailure();
	}

	@Override
	public void onTokenUpdated(Context context) {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			fragment.setState(1025);
			requestProfile(session);
		} else {
			fragment.setState(1028);
		}
	}

	@Override
	public void onError(Context context) {
		showLoginFailure();
	}

	@Override
	public void onLoggedIn(Context context, Session session) {
		if (session != null && session.isOpened()) {
			fragment.setState(1025);
			boolean hasPermissions = requestReadPermissions(fragment.getActivity(),
					session, FacebookCheckinFragment.permissions);
			if (hasPermissions) { requestProfile(session); }
		} else {
			fragment.setState(1028);
		}
	}
	
	private void showLoginFailure() {
		fragment.setState(1028);
		// Also refreshes the options menu, which setState already does whenever an activity is
		// attached.
		fragment.getSherlockActivity().supportInvalidateOptionsMenu();
	}
	
	private void requestProfile(Session session) {
		// Only one profile request runs at a time: while pendingRequest is set, further calls do
		// nothing until a result callback clears it.
		if (fragment.pendingRequest == null) {
			Request request = Request.newMeRequest(session, new MeRequestCallback(this, session));
			fragment.pendingRequest = new RequestAsyncTask(request);
			fragment.pendingRequest.execute();
		}
	}

}
