package com.allevan.android.goevent.goframework.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.RequestBatch;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * This singleton class provides a convenient API to SDK's Session management.
 * By calling {@link #addSessionListener(Context, SessionListener)},<br />
 * clients will be notified immediately of the current (or absence of) session state.
 * This is achieved by storing some data in {@link android.content.SharedPreferences} that is considered to be the cached state.
 * Once the active session has fetched the user data, the stored data is updated accordingly.
 * <p></p>
 * It's important to note that even though a user is logged in, it might be required to request read or publish permissions.
 * In order to do so, use {@link #requestReadPermissions(Activity, LoginListener, Session, List)} or {@link #requestWritePermissions(Activity, LoginListener, Session, List)}.
 */
public class FacebookSessionManager {

	/**
	 * Constants
	 */
	private static final String TAG = FacebookSessionManager.class.getSimpleName();
	/**
	 * Created lazily by getInstance. Only the first caller's context is kept, and
	 * SessionStatusCallback holds just its application context.
	 */
	private static FacebookSessionManager instance;
	/**
	 * Sent with every openForRead in openSession. Further permissions go through
	 * ensurePermissions.
	 */
	private static final List<String> READ_PERMISSIONS = Arrays.asList("basic_info", "email", "user_location", "user_birthday", "user_likes");
	/**
	 * Fields
	 */
	private SessionStatusCallback	statusCallback;
	/**
	 * @see #openSession(android.app.Activity, boolean, LoginListener)
	 */
	boolean	awaitingPermissions = false;
	/**
	 * Login listeners to be notified of every login state change
	 */
	private List<LoginListener> loginListeners = new ArrayList<LoginListener>();
	/**
	 * Login listener to be notified, typically the one that initiated the log-in and is awaiting callback
	 */
	private LoginListener listener;
	/**
	 * Clients that want to be notified of {@link Session} state (logged in / missing session)
	 */
	private List<SessionListener> sessionListeners = new ArrayList<SessionListener>();
	/**
	 * Running user data batch, if any
	 */
	RequestAsyncTask batchTask;
	private FacebookSessionManager(Context ctx) {
		statusCallback = new SessionStatusCallback(this, ctx);
	}
	/**
	 * One instance per process.
	 * 
	 * @param ctx Context for instance manager and internal operations
	 * @return {@link FacebookSessionManager} for client code to operate with.
	 */
	public static FacebookSessionManager getInstance(Context ctx) {
		// Later calls return the existing instance and ignore their context argument.
		if (instance == null) {
			instance = new FacebookSessionManager(ctx);
		}
		return instance;
	}
	/**
	 * Method called by clients that want to be notified of session state (logged in/missing session).
	 * The listener is notified immediately and kept for later notifications.
	 * 
	 * @param ctx Context for internal use
	 * @param listener {@link SessionListener} instance to be notified
	 */
	public synchronized final void addSessionListener(Context ctx, SessionListener listener) {
		// Duplicates are not added, so re-registering a listener only repeats the immediate
		// notification.
		if (!sessionListeners.contains(listener)) {
			sessionListeners.add(listener);
		}
		// isLoggedOut is false only when the cached preferences hold an "id", so this branch
		// reports cached user data.
		if (!isLoggedOut(ctx)) {
			Bundle data = loadSavedSession(ctx);
			if (data == null) {
				listener.onSessionCleared(ctx);
			} else {
				listener.onSessionRestored(ctx, data);
			}
		} else if (batchTask == null) {
			listener.onSessionUnavailable(ctx);
		}
	}
	public synchronized final void removeSessionListener(SessionListener listener) {
		if (sessionListeners.contains(listener)) {
			sessionListeners.remove(listener);
		}
	}
	/**
	 * Opens a logged-in facebook session
	 */
	public final void login(Activity activity, LoginListener listener) {
		openSession(activity, true, listener);
	}
	/**
	 * Kick off the open of a user session.
	 * 
	 * @param activity
	 *            Activity hosting the dialog that opens.
	 * @param attemptPublish
	 *            If <code>true</code>, a new session is created when needed and opened for read.
	 *            If <code>false</code>, a session that is not opened is treated as closed.
	 * @param listener
	 *            listener that will wait for completion of open session.
	 */
	public final void openSession(Activity activity, boolean attemptPublish, LoginListener listener) {
		// A previous login still waiting for its callback is told it was logged out before it is
		// replaced, and any pending permission request is forgotten.
		if (this.listener != null) {
			this.listener.onLoggedOut(activity);
			awaitingPermissions = false;
		}
		this.listener = listener;
		Session session = Session.getActiveSession();
		// Only when attemptPublish is true is a closed or missing session replaced by a fresh one
		// and made active.
		if (attemptPublish && (session == null || session.isClosed())) {
			session = new Session.Builder(activity).setApplicationId("YOUR_FACEBOOK_APP_ID").build();
			Session.setActiveSession(session);
		}
		if (session == null) {
			onOpenFailed(activity);
		} else if (session.isOpened()) {
			notifyLoggedIn(activity, session);
		} else {
			if (!attemptPublish) {
				onSessionClosed(activity);
			} else {
				try {
					// The result arrives in statusCallback, not here; this call only starts the
					// open.
					session.openForRead(new Session.OpenRequest(activity).setCallback(statusCallback).setPermissions(READ_PERMISSIONS));
				} catch (Exception exc) {
					Log.e(TAG, "Error when opening session:" + exc);

					// The token is dropped so a later open starts from a clean session;
					// onOpenFailed also runs logout.
					session.closeAndClearTokenInformation();
					onOpenFailed(activity);
				}
			}
		}
	}
	final void onOpenFailed(Context ctx) {
		if (listener != null) {
			listener.onLoggedOut(ctx);
			listener = null;
		}
		logout(ctx);
	}
	synchronized void notifyLoggedIn(Context ctx, Session session) {
		if (listener != null) {
			listener.onLoggedIn(ctx, session);
			// The initiating listener is kept while a permission request is pending, so the later
			// onTokenUpdated or onError reaches it.
			if (!awaitingPermissions) {
				listener = null;
			}
		}
		for (LoginListener queuedListener : loginListeners) {
			queuedListener.onLoggedIn(ctx, session);
		}
	}
	/**
	 * Fetches the user's profile, liked bands and friends in one batch, unless cached data is present.
	 */
	void fetchUserData(Context ctx) {
		// Runs only when no "id" is cached, an opened session exists and no batch is already
		// running. The "me" request is added first because LoginBatchTask judges the whole batch
		// by response 0.
		if (isLoggedOut(ctx)) {
			RequestBatch batch = new RequestBatch();
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened() && batchTask == null) {
				Bundle profileParams = new Bundle();
				profileParams.putString("fields",
						"id,name,email,username,locale,timezone,location,gender,age_range,birthday,third_party_id");
				batch.add(new Request(session, "me", profileParams, HttpMethod.GET, new ProfileDataCallback(ctx)));
				Bundle bandsParams = new Bundle();
				bandsParams.putString("q",
						"SELECT concat(page_id, ':', name) FROM page WHERE type = 'MUSICIAN/BAND' AND page_id IN (SELECT page_id FROM page_fan WHERE uid = me() LIMIT 0,1000) LIMIT 0,1000");
				batch.add(new Request(session, "fql", bandsParams, HttpMethod.GET, new BandsCallback(ctx)));
				Bundle friendsParams = new Bundle();
				friendsParams.putString("q",
						"SELECT uid FROM user WHERE uid in (SELECT uid2 FROM friend WHERE uid1 = me() LIMIT 0,1000) LIMIT 0,1000");
				batch.add(new Request(session, "fql", friendsParams, HttpMethod.GET, new FriendsCallback(ctx)));
				// Three requests are always added above, so the task is started whenever this
				// point is reached.
				if (batch.size() > 0) {
					batchTask = new LoginBatchTask(this, batch, ctx);
					batchTask.execute();
				}
			}
		}
	}
	final synchronized void onSessionClosed(Context ctx) {
		if (listener != null) {
			listener.onLoggedOut(ctx);
			listener = null;
		}
		logout(ctx);
	}
	final synchronized void notifyTokenUpdated(Context ctx) {
		if (listener != null) {
			listener.onTokenUpdated(ctx);
			listener = null;
		}
		for (LoginListener queuedListener : loginListeners) {
			queuedListener.onTokenUpdated(ctx);
		}
	}
	final synchronized void notifyOpenError(Context ctx) {
		if (listener != null) {
			listener.onError(ctx);
			listener = null;
		}
		for (LoginListener queuedListener : loginListeners) {
			queuedListener.onError(ctx);
		}
	}
	/**
	 * Method is called by {@link LoginBatchTask} if the first call it makes
	 * (the "me" request) succeeds
	 */
	final synchronized void dispatchCachedState(Context ctx) {
		Bundle data = loadSavedSession(ctx);
		if (data == null) {
			for (SessionListener sessionListener : new ArrayList<SessionListener>(sessionListeners)) {
				sessionListener.onSessionCleared(ctx);
			}
		} else {
			for (SessionListener sessionListener : new ArrayList<SessionListener>(sessionListeners)) {
				sessionListener.onSessionRestored(ctx, data);
			}
		}
	}
	/**
	 * This is a convenience method that just calls {@link #ensurePermissions} with publish set to <code>false<code>.
	 * It might return immediately or after launching an outside auth intent.
	 * Ultimately, once authorized by user, {@link LoginListener#onTokenUpdated(Context)} will be called.
	 */
	protected final boolean requestReadPermissions(Activity activity, LoginListener listener, Session session, List<String> permissions) {
		return ensurePermissions(activity, listener, session, permissions, false);
	}
	/**
	 * This is a convenience method that just calls {@link #ensurePermissions} with publish set to <code>true<code>.
	 * It might return immediately or after launching an outside auth intent.
	 * Ultimately, once authorized by user, {@link LoginListener#onTokenUpdated(Context)} will be called.
	 */
	protected final boolean requestWritePermissions(Activity activity, LoginListener listener, Session session, List<String> permissions) {
		return ensurePermissions(activity, listener, session, permissions, true);
	}
	/**
	 * @param activity Needed by underlying {@link Session} object to access proper stack.
	 * @param listener notified of a logout if the request fails
	 * @param session session to check and extend
	 * @param permissions {@link List} of {@link String}s with desired permission keys
	 * @param publish whether publish permissions are requested instead of read permissions
	 * @return <code>True</code> if clients should proceed with whatever they were doing with the session that requested the permission. <code>False</code> otherwise (probably because {@link Session#requestNewReadPermissions(Session.NewPermissionsRequest)} was called internally, and permissions state is about to be updated.
	 */
	private final boolean ensurePermissions(Activity activity, LoginListener listener, Session session, List<String> permissions, boolean publish) {
		Collection<String> sessionPermissions = session.getPermissions();
		boolean contains = true;
		// Every requested key must already be granted; an empty list returns true without any
		// request.
		for (String permission : permissions) {
			if (!sessionPermissions.contains(permission)) {
				contains = false;
			}
		}
		try {
			if (!contains) {
				// The permissions don't match, so we have to reauthorize the user.
				Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(activity, permissions);
				if (publish) {
					session.requestNewPublishPermissions(permissionsRequest);
				} else {
					session.requestNewReadPermissions(permissionsRequest);
				}
				// Makes SessionStatusCallback treat the next opened state as the answer to this
				// request instead of a new login.
				awaitingPermissions = true;
				return false;
			} else {
				// The calling code can proceed with whatever access permission was asked for.
				return true;
			}
		} catch (Exception exc) {
			Log.e(TAG, "Error when opening session:" + exc);
			session.closeAndClearTokenInformation();
			listener.onLoggedOut(activity);
			return false;
		}
	}
	/**
	 * Clears cached data. Most of it is populated via {@link ProfileDataCallback} by {@link LoginBatchTask}.
	 */
	public synchronized final void logout(Context ctx) {
		// Preferences are cleared and committed before listeners run, so isLoggedOut is already
		// true inside their callbacks.
		ctx.getSharedPreferences(PreferenceKeys.getFacebookKey(), Context.MODE_PRIVATE)
				.edit()
				.clear()
				.commit();
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		AccountManager.getInstance(ctx).resetSync();
		AnalyticsTracker.get(ctx).trackEvent("user_fb", "logout", null);
		// Every registered login and session listener is notified, including on open failure and
		// session close.
		for (LoginListener listener : loginListeners) {
			listener.onLoggedOut(ctx);
		}
		for (SessionListener listener : new ArrayList<SessionListener>(sessionListeners)) {
			listener.onSessionCleared(ctx);
		}
	}
	/**
	 * Reads the cached login data.
	 *
	 * @return Bundle with restored collection of data, or <code>null</code> if no user data is cached.
	 */
	public static Bundle loadSavedSession(Context ctx) {
		Bundle bundle = null;
		// Returns null when no "id" is cached. The String cast holds because the callbacks write
		// every value with putString.
		if (!isLoggedOut(ctx)) {
			bundle = new Bundle();
			SharedPreferences prefs = ctx.getSharedPreferences(PreferenceKeys.getFacebookKey(), Context.MODE_PRIVATE);
			Map<String, ?> keyset = prefs.getAll();

			for (String key : keyset.keySet()) {
				bundle.putString(key, (String) keyset.get(key));
			}
		}
		return bundle;
	}
	public static boolean isLoggedOut(Context ctx) {
		return (ctx != null) && !ctx.getSharedPreferences(PreferenceKeys.getFacebookKey(), Context.MODE_PRIVATE).contains("id");
	}
	/**
	 * Method called by client code to allow Facebook SDK to receive results in case of authorization intent
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	/**
	 * Loads the cached user's profile picture into the given view.
	 */
	public static void loadProfilePicture(ImageView view) {
		if (view != null) {

			ProfilePictureTask task = new ProfilePictureTask(view);
			SharedPreferences prefs = view.getContext().getSharedPreferences(PreferenceKeys.getFacebookKey(), Context.MODE_PRIVATE);
			// Asks for a 90x90 picture for the cached "id".
			task.execute(ServerUrls.rewrite(view.getContext(), String.format(Locale.US, "https://graph.facebook.com/%s/picture?width=90&height=90", prefs.getString("id", ""))));
		}
	}
}
