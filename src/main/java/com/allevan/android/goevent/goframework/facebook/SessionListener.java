package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.os.Bundle;

/**
 * Callback API to facilitate basic {@link com.facebook.Session} interaction w/o the need to implement entire {@link com.facebook.Session.StatusCallback}
 * 
 * 
 */
public interface SessionListener {
	/**
	 * Cached session data is available.
	 * 
	 * @param ctx
	 *            , to access app resources
	 * @param data
	 *            bundle containing alphanumeric key value pairs mapping to all foundation data extracted from Facebook
	 */
	void onSessionRestored(Context ctx, Bundle data);
	/**
	 * Use this method to clear any cached data.
	 * 
	 * @param ctx
	 *            , to access app resources
	 */
	void onSessionCleared(Context ctx);
	/**
	 * Use this callback to just hide/disable elements in a login interface.
	 * 
	 * @param ctx
	 *            , to access app resources
	 */
	void onSessionUnavailable(Context ctx);
}
