/*
 * Central source of preference file names and key strings, each returned by a static getter so
 * every reader and writer uses the same literal. Changing a returned string makes values stored
 * under the old one unreadable. Two getters build keys from an argument, lowercased with Locale.US
 * so the key does not vary with the device language, and getCategoryName maps a numeric content
 * type to its name.
 */
package com.allevan.android.goevent.goframework.util;

import com.allevan.android.goevent.goframework.data.TutorialPosition;

import java.util.Locale;

/**
 * Names of the shared preferences files and of the keys the app stores in them. Unless a getter
 * names a file, its key lives in the "goevent" preferences.
 */
public final class PreferenceKeys {

	private PreferenceKeys() {
	}

	/** File holding the favorite id sets. */
	public static String getFavoritesKey() {
		return "favorites";
	}

	/** File holding the account of the favorites sync. */
	public static String getGcUserKey() {
		return "gc_user";
	}

	/** File holding the push registration state. */
	public static String getGcmKey() {
		return "gcm";
	}

	/** File holding the saved Facebook session. */
	public static String getFacebookKey() {
		return "facebook";
	}

	/** File holding the saved Deezer session. */
	public static String getDeezerKey() {
		return "deezer";
	}

	public static String getCurrentDatabaseVersionKey() {
		return "database_version";
	}

	public static String getPendingOtaVersionKey() {
		return "pending_ota_version";
	}

	public static String getDeprecatedDatabasesKey() {
		return "deprecated_databases";
	}

	public static String getAppVersionKey() {
		return "app_version";
	}

	public static String getLanguageKey() {
		return "language";
	}

	/** The push switch that the settings write under {@link #getNotificationKey()}: one setting. */
	public static String getGcmEnabledKey() {
		// Both getters return the same string, so the push switch and the notification setting
		// read and write a single stored value.
		return getNotificationKey();
	}

	public static String getPubsKey() {
		return "pubs_last_modified";
	}

	public static String getMapVersionKey() {
		return "map_version";
	}

	public static String getMapServerKey() {
		return "map_server";
	}

	public static String getAlertTimeBeforeKey() {
		return "alert_time_before";
	}

	public static String getMusicRecommenderUsedKey() {
		return "music_recommender_used";
	}

	public static String getMusicRecommenderResultsKey() {
		return "music_recommender_results";
	}

	public static String getNotificationKey() {
		return "notification";
	}

	public static String getNotificationSoundKey() {
		return "notification_sound";
	}

	public static String getNotificationVibrationKey() {
		return "notification_vibration";
	}

	public static String getSoundKey() {
		return "sound";
	}

	/** The push registration state in the {@link #getGcmKey()} file, and the saved state of the main screen. */
	public static String getStateKey() {
		// The same string names two different values; they stay apart only because they live in
		// different files.
		return "state";
	}

	public static String getDeezerPopupShownKey() {
		return "deezer_popup_shown";
	}

	public static String getFbPlacesFirstTimeKey() {
		return "fbplaces_first_time";
	}

	public static String getFavoriteReminderAnimationKey() {
		return "favorite_reminder_animation";
	}

	public static String bestQuizScoreKey() {
		return "best_quiz_score";
	}

	public static String getTutorialDisplayedKey(TutorialPosition position) {
		// Built from the enum constant's name, e.g. a constant FOO_BAR gives
		// tutorial_displayed_foo_bar; renaming a constant loses its stored flag.
		return String.format(Locale.US, "tutorial_displayed_%s", position.name().toLowerCase(Locale.US));
	}

	public static String getTaquinKey(String name) {
		// A name Level2 gives taquin_level2; names that differ only in case share one key, and a
		// null name throws.
		return String.format(Locale.US, "taquin_%s", name.toLowerCase(Locale.US));
	}

	/**
	 * Name of a content type, used in image names and tracking paths: 0 event, 1 show, 2 artist,
	 * 3 performance, 4 venue.
	 */
	public static String getCategoryName(int type) {
		// Any other value, e.g. 5 or -1, gives unknown rather than an error.
		switch (type) {
			case 0:
				return "event";
			case 1:
				return "show";
			case 2:
				return "artist";
			case 3:
				return "performance";
			case 4:
				return "venue";
			default:
				return "unknown";
		}
	}
}
