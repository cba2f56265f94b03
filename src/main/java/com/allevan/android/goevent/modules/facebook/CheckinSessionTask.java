/*
 * Reacts to login events on the way to posting a check-in: once a session is available it asks the
 * owner fragment to post the stored venue name and extras with the result handler, and otherwise
 * reports an error category through that handler. The handler is used without a null check in
 * every method, so it must be supplied.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class CheckinSessionTask extends LoginListener {
	private CheckInBaseFragment owner;
	private CheckinResultHandler resultHandler;
	private String venueName;
	private Bundle extras;
	
	CheckinSessionTask(CheckInBaseFragment owner, FacebookSessionManager sessionManager,
			CheckinResultHandler resultHandler, String venueName, Bundle extras) {
		super(sessionManager);
		
		this.owner = owner;
		this.resultHandler = resultHandler;
		this.venueName = venueName;
		this.extras = extras;
	}
	
	@Override
	public void onLoggedOut(Context context) {
		resultHandler.showError(FacebookRequestError.Category.AUTHENTICATION_RETRY);
	}

	@Override
	public void onTokenUpdated(Context context) {
		// Token updates read the current active session rather than one passed in; when there is
		// none a CLIENT error is shown.
		Session session = Session.getActiveSession();
		if (session != null) {
			owner.postCheckIn(venueName, session, extras, resultHandler);
		} else {
			resultHandler.showError(FacebookRequestError.Category.CLIENT);
		}
	}

	@Override
	public void onError(Context context) {
		resultHandler.showError(FacebookRequestError.Category.CLIENT);
	}

	@Override
	public void onLoggedIn(Context context, Session session) {
		if (session != null) {
			// The post goes ahead only when the publish permissions are already held; otherwise
			// this method does nothing further.
			boolean hasPermissions = requestWritePermissions(owner.getActivity(),
					session, CheckInBaseFragment.PUBLISH_PERMISSIONS);
			if (hasPermissions) { owner.postCheckIn(venueName, session, extras, resultHandler); }
		} else {
			resultHandler.showError(FacebookRequestError.Category.OTHER);
		}
	}

}
