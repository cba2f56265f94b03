package com.allevan.android.goevent.modules.base.settings;

import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.util.AudioSingleton;

/**
 * {@link android.preference.Preference.OnPreferenceClickListener} allowing to log out from Deezer
 *
 */
final class DeezerLogoutListener implements Preference.OnPreferenceClickListener {

    private SettingsListActivity    activity;
    private PreferenceCategory      category;
    private Preference              preference;

    /**
     * Constructor
     * @param activity The settings list activity
     * @param category The category containing the preference
     * @param preference The preference
     */
    DeezerLogoutListener(SettingsListActivity activity, PreferenceCategory category, Preference preference) {
        this.activity  = activity;
        this.category  = category;
        this.preference = preference;
    }

    /**
     * Only attached when an audio manager exists and is logged in, so getAudioManager() is not
     * null here.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Log out from Deezer
        AudioSingleton.getInstance(activity.getBaseContext()).getAudioManager().logout(activity);

        // Remove the preference
        this.category.removePreference(this.preference);
        // Removing the last account entry also removes the whole Accounts category.
        this.activity.removeCategoryIfEmpty(this.category);

        // Track analytics
        AnalyticsTracker.get(this.activity).trackEvent("user_deezer", "logout", null);
        // Returning true marks the click as handled.
        return true;
    }
}
