/*
 * Writes usage hits to the Android log, one line per hit with its kind and value. Each hit is
 * gated by a tracking flag stored in the "goevent" shared preferences, which defaults to on.
 * Callers reach the instance through get, which asks GoeventApplication for it, and static helpers
 * build names for links and providers. Sessions, timings and the exception reporter keep their
 * state in the instance, so they work only across calls made on the same tracker.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.allevan.android.goevent.goframework.util.LinkType;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Usage tracking: screens, actions, events, social actions and timings. No analytics service is
 * bound in this build, so each hit is written to the log (tag "Analytics") while tracking is
 * enabled in the settings.
 */
public final class AnalyticsTracker {

	private static final String TAG = "Analytics";
	/** A session is renewed after 30 minutes without activity. */
	private static final long SESSION_TIMEOUT = 1800000L;

	private final SharedPreferences preferences;
	/**
	 * Start times keyed by "category/action/label"; an entry stays until endTiming removes it.
	 */
	private final Map<String, Long> timings = new HashMap<String, Long>();
	/**
	 * Starts at 0, so the first touchSession always begins a session.
	 */
	private long lastTouch = 0;
	private boolean exceptionReporterInstalled = false;

	public AnalyticsTracker(Context context) {
		this.preferences = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
	}

	public static AnalyticsTracker get(Context context) {
		// Works only when the app's Application object is a GoeventApplication; otherwise the cast
		// throws.
		return ((GoeventApplication) context.getApplicationContext()).getAnalyticsTracker();
	}

	public static String urlEncode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Spaces become plus signs and reserved characters are percent-escaped: "a b/c"
			// encodes as "a+b%2Fc". Java always supports UTF-8, so this call does not throw.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * @return the event type recorded for a share action.
	 */
	public static String getShareType(String action) {
		return action;
	}

	/**
	 * @return the name of the site of a link, e.g. "facebook".
	 */
	public static String getProviderName(LinkType type) {
		// Locale.US keeps the lowercasing independent of the device's language.
		return type.name().toLowerCase(Locale.US);
	}

	/**
	 * Tracks a link the user leaves the app for, as "/external/<encoded url>".
	 */
	public static void openLink(Context context, String url) {
		get(context).trackAction(String.format(Locale.US, "/external/%s", urlEncode(url)));
	}

	public final boolean isEnabled() {
		// A missing preference means enabled, so tracking stays on until it is turned off.
		return this.preferences.getBoolean(UserPrefKeys.TRACKING_ENABLED_KEY, true);
	}

	public final void setEnabled(boolean enabled) {
		// commit writes synchronously, so the new value is stored before this returns.
		this.preferences.edit().putBoolean(UserPrefKeys.TRACKING_ENABLED_KEY, enabled).commit();
	}

	private void hit(String kind, String value) {
		// The flag is read at every hit, so a change to the setting applies from the next hit.
		if (isEnabled()) {
			Log.i(TAG, kind + " " + value);
		}
	}

	public final void trackScreen(String name) {
		hit("screen", name);
	}

	public final void trackAction(String path) {
		hit("action", path);
	}

	public final void trackEvent(String category, String action, String label) {
		// A null label is dropped: ("ui", "tap", null) logs "event ui/tap".
		hit("event", category + "/" + action + (label != null ? "/" + label : ""));
	}

	public final void trackSocial(String network, String action, String target) {
		hit("social", network + "/" + action + (target != null ? "/" + target : ""));
	}

	public final void recordEvent(String name, Bundle data) {
		hit("record", name + " " + data);
	}

	public final void startSession() {
		this.lastTouch = System.currentTimeMillis();
		hit("session", "start");
	}

	/**
	 * Starts a new session when the last activity is older than the session timeout.
	 */
	public final void touchSession() {
		// Example: a last activity 31 minutes ago gives 1860000 > 1800000 ms, so a new session
		// starts; at 29 minutes the touch only refreshes the time.
		if (System.currentTimeMillis() - this.lastTouch > SESSION_TIMEOUT) {
			startSession();
		} else {
			this.lastTouch = System.currentTimeMillis();
		}
	}

	public final void startTiming(String category, String action, String label) {
		// A null label still forms a key, "cat/act/null", and endTiming builds the same key, so
		// the pair matches; a second start for the same key overwrites the first.
		this.timings.put(category + "/" + action + "/" + label, System.currentTimeMillis());
	}

	/**
	 * Tracks the time since the matching {@link #startTiming}; nothing when none was started.
	 */
	public final void endTiming(String category, String action, String label) {
		// remove lets each start be used only once; an end with no matching start logs nothing.
		final Long start = this.timings.remove(category + "/" + action + "/" + label);
		if (start != null) {
			hit("timing", category + "/" + action + (label != null ? "/" + label : "") + " " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	/**
	 * Reports uncaught exceptions before the default handler ends the process. Installed once.
	 */
	public final synchronized void installExceptionReporter() {
		// The flag turns later calls into no-ops, so the handler is never wrapped twice and an
		// exception is never logged twice.
		if (!this.exceptionReporterInstalled) {
			this.exceptionReporterInstalled = true;
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable error) {
					hit("exception", thread.getName() + " " + Log.getStackTraceString(error));
					// Calling the earlier handler keeps it in effect; when there is none, only the
					// log line is written.
					if (previous != null) {
						previous.uncaughtException(thread, error);
					}
				}
			});
		}
	}
}
