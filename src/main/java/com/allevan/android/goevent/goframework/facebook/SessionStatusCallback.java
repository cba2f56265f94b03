/*
 * Routes Facebook SDK session state changes to FacebookSessionManager. The manager's
 * awaitingPermissions flag tells a permission-grant callback apart from a fresh login, and each
 * branch that ends a wait clears the flag before notifying listeners.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;

import com.facebook.Session;
import com.facebook.SessionState;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.lang.ref.WeakReference;

/**
 * Basic implementation of {@link Session.StatusCallback}
 * 
 */
final class SessionStatusCallback implements Session.StatusCallback {
	/**
	 * Parent reference
	 */
	private FacebookSessionManager manager;
	/**
	 * Reference to context
	 */
	private final WeakReference<Context> contextRef;
	/**
	 * Default constructor
	 */
	public SessionStatusCallback(FacebookSessionManager manager, Context ctx) {
		this.manager = manager;
		// Holds the application context weakly, and call does nothing once it has been collected.
		contextRef = new WeakReference<Context>(ctx.getApplicationContext());
	}
	@Override
	public final void call(Session session, SessionState state, Exception exc) {
		Context context = contextRef.get();
		if (context == null) {
			return;
		}
		if (state.isOpened()) {
			// During a permission request, OPENED_TOKEN_UPDATED means the grant succeeded; any
			// other opened state while waiting is reported as an error.
			if (manager.awaitingPermissions && state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
				manager.awaitingPermissions = false;
				manager.notifyTokenUpdated(context);
			} else if (!manager.awaitingPermissions) {
				AnalyticsTracker.get(context).trackEvent("user_fb", "login", null);
				manager.notifyLoggedIn(context, session);
				// fetchUserData only starts the batch when no cached "id" exists and none is
				// running.
				manager.fetchUserData(context);
			} else {
				manager.awaitingPermissions = false;
				manager.notifyOpenError(context);
			}
		} else if (exc != null) {
			if (manager.awaitingPermissions) {
				manager.awaitingPermissions = false;
				manager.notifyOpenError(context);
			} else {
				// An open failure outside a permission request drops the token before onOpenFailed
				// clears cached data and notifies listeners.
				session.closeAndClearTokenInformation();
				manager.onOpenFailed(context);
			}
		} else if (state.isClosed()) {
			manager.awaitingPermissions = false;
			manager.onSessionClosed(context);
		}
	}
}
