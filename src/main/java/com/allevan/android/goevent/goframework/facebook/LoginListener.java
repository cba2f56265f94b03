package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.Session;

import java.util.List;

/**
 * Callback class for the login flow of {@link FacebookSessionManager}.
 * 
 */
public abstract class LoginListener {
	/**
	 * @see #requestReadPermissions(Activity, Session, List)
	 */
	private FacebookSessionManager manager;
	/**
	 * Default constructor
	 * @param manager Reference for proxying calls
	 */
	public LoginListener(FacebookSessionManager manager) {
		// Used only to forward the permission requests below with this listener as the one to
		// notify.
		this.manager = manager;
	}
	/**
	 * Proxy for {@link FacebookSessionManager#requestReadPermissions(Activity, LoginListener, Session, List)}
	 */
	protected final boolean requestReadPermissions(Activity activity, Session session, List<String> permissions) {
		// False means a permission dialog was launched; onTokenUpdated or onError follows later.
		return manager.requestReadPermissions(activity, this, session, permissions);
	}
	/**
	 * Proxy for {@link FacebookSessionManager#requestWritePermissions(Activity, LoginListener, Session, List)}
	 */
	protected final boolean requestWritePermissions(Activity activity, Session session, List<String> permissions) {
		return manager.requestWritePermissions(activity, this, session, permissions);
	}
	/**
	 * Callback method for client code. Notifies clients that the user is authenticated regardless of whether or not a permissions request has been kicked off!
	 */
	public abstract void onLoggedIn(Context ctx, Session session);
	/**
	 * Callback method for client code. Notifies clients that a logout occurred.
	 */
	public abstract void onLoggedOut(Context ctx);
	/**
	 * Callback method for client code.
	 * This notification means that after an activity has requested a read/write permissions, the user has now approved those requested permissions.
	 */
	public abstract void onTokenUpdated(Context ctx);
	/**
	 * Notifies client that the user has not provided a desired permission needed by the client code.
	 */
	public abstract void onError(Context ctx);
}
