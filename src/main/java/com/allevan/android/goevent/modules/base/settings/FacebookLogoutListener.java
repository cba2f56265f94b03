/*
 * Logs the user out of Facebook when its account preference is clicked, then removes that
 * preference and, through the activity, drops the category if it is now empty. It returns true so
 * the click counts as handled.
 */
package com.allevan.android.goevent.modules.base.settings;

import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

/**
 * {@link android.preference.Preference.OnPreferenceClickListener} allowing to log out from Facebook
 *
 */
final class FacebookLogoutListener implements Preference.OnPreferenceClickListener {

    private SettingsListActivity    activity;
    private PreferenceCategory      category;
    private Preference              preference;

    FacebookLogoutListener(SettingsListActivity activity, PreferenceCategory category, Preference preference) {
        this.activity   = activity;
        this.category   = category;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FacebookSessionManager.getInstance(this.activity).logout(activity);

        // The preference must be removed first, or removeCategoryIfEmpty would still count it and
        // keep the category.
        this.category.removePreference(this.preference);
        this.activity.removeCategoryIfEmpty(this.category);

        return true;
    }
}
