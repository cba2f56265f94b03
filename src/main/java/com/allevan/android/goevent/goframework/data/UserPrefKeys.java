/*
 * Constants naming stored user preference keys, each built by inserting one shared event
 * identifier into a key pattern.
 */
package com.allevan.android.goevent.goframework.data;

import java.util.Locale;

/**
 * Enumeration of user defined and saved options.
 */
public interface UserPrefKeys {
	/**
	 * Keys are formatted with Locale.US so they stay identical whatever the device locale.
	 */
	public static final String
	PLATFORM_KEY = String.format(Locale.US,"user_platform_%s", "cruilla-2014"),

	/** Tracking enabled preference */
	TRACKING_ENABLED_KEY = String.format(Locale.US,"user_tracking_enabled_%s", "cruilla-2014"),

	PUSH_ID_KEY = String.format(Locale.US,"user_push_%s_android_id", "cruilla-2014"),

	PUSH_TARGET_KEY = String.format(Locale.US,"user_push_%s_android_target", "cruilla-2014"),

	PUSH_LANG_KEY = String.format(Locale.US,"user_push_%s_android_lang", "cruilla-2014");
}
