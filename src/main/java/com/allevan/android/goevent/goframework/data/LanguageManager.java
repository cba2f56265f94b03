/*
 * Chooses the app language index and keeps it in the "goevent" preferences. When no stored index
 * is usable, it falls back to the device language, or else to the first entry. The index maps to a
 * Locale through the language_code resource array and to a code through a fixed three-item list.
 * setLanguage stores a new index, rebuilds the locale, then reinitializes the application's
 * managers, its GCM registration and the analytics session.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.text.TextUtils;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Manages language for this application.
 */
public final class LanguageManager {

	public static LanguageManager from(Context context) {
		return (((GoeventApplication) context.getApplicationContext()).getLanguageManager());
	}

	/**
	 * Context to use for this object.
	 */
	private Context context;

	/**
	 * Parallel to the resource array and read by the same index in getLanguageCode.
	 */
	private String[] languageCodes;

	/**
	 * Language index in list.
	 */
	private int languageIndex;

	/**
	 * Language count
	 */
	private int languageCount;

	/**
	 * The current locale.
	 */
	private Locale locale;

	public LanguageManager(Context context) {
		this.context = context;

		final List<String> languages = Arrays.asList(context.getResources().getStringArray(R.array.language_code));
		this.languageCount = languages.size();

		this.languageIndex = this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getInt(PreferenceKeys.getLanguageKey(), -1);
		// The default of -1, or a stored value such as 5 when there are 3 languages, triggers the
		// fallback.
		if (this.languageIndex < 0 || this.languageIndex >= this.languageCount) {
			// By default, we'll try to use the device language.
			this.languageIndex = languages.indexOf(Locale.getDefault().getLanguage());

			// If we couldn't find the current language, then use the first language code.
			if (this.languageIndex < 0) {
				this.languageIndex = 0;
			}

			// Remember the current settings.
			this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.getLanguageKey(), this.languageIndex).commit();
		}

		// Three comma-separated codes give an array of length three.
		this.languageCodes = TextUtils.split("eng,cat,spa", ",");

		// Matching counts keep languageIndex valid for both the resource list and languageCodes.
		if (languageCount != this.languageCodes.length) {
			throw new IllegalArgumentException("LANGUAGES NUMBER : YOUR ARRAYS.XML AND CONFIG_ANDROID.JAVA DOES NOT MATCH");
		}

		this.locale = new Locale(languages.get(this.languageIndex));
	}

	/**
	 * There is no range check, so the index must lie in 0..count-1 or languages.get throws
	 * IndexOutOfBoundsException. The preference and locale are updated before the application
	 * reinitializes its managers.
	 */
	public final void setLanguage(Context context, int languageIndex) {
		this.languageIndex = languageIndex;
		this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.getLanguageKey(), this.languageIndex).commit();

		final List<String> languages = Arrays.asList(context.getResources().getStringArray(R.array.language_code));
		this.locale = new Locale(languages.get(this.languageIndex));

		GoeventApplication application = (GoeventApplication) context.getApplicationContext();
		application.initManagers();
		application.registerGcm();

		AnalyticsTracker.get(context).trackEvent("user_settings_language", "change", this.getLanguageCode());
		AnalyticsTracker.get(context).startSession();
	}

	public final int getLanguageIndex() {
		return (this.languageIndex);
	}

	public final String getLanguageCode() {
		return (this.languageCodes[this.languageIndex]);
	}

	public final Locale getLocale() {
		return (this.locale);
	}

	public final int getLanguageCount() {
		return (this.languageCount);
	}

}
