/*
 * Builds the settings screen from the XML resource, localizes titles through TextManager, and
 * prunes the favorites and account categories. Deezer and Facebook entries are kept only for live
 * sessions. Later preference changes are handled in onSharedPreferenceChanged, which copies flags
 * into the "goevent" preferences file, logs analytics, switches the language, or starts or ends
 * push registration. The listener is registered in onResume and removed in onPause on both the
 * screen's preferences and the GCM preferences file. The GCM file's "state" key drives
 * refreshNotificationState, which sets the notification checkbox.
 */
package com.allevan.android.goevent.modules.base.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultipleLineCheckBoxPreference;
import com.allevan.android.goevent.goframework.GOPreferenceActivity;
import com.allevan.android.goevent.goframework.data.AlertScheduler;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.gcm.GcmActions;
import com.allevan.android.goevent.goframework.util.AudioSingleton;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsListActivity extends GOPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextManager textManager = TextManager.getInstance(getBaseContext());

        setTitle(textManager.getText(139));

        // Mode 0 is MODE_PRIVATE. This "goevent" file holds the copies of the sound and
        // notification flags that the change handler writes, and onCreate reads them back with a
        // default of true, so an unset key shows as checked.
        SharedPreferences globalPreferences = getApplicationContext().getSharedPreferences("goevent", 0);

        // The XML must be inflated before any findPreference call below. Each lookup is cast to a
        // concrete type, so a key with a different type throws ClassCastException.
        addPreferencesFromResource(R.xml.settings);

        /** Languages **/

        PreferenceCategory languagesCat = (PreferenceCategory)findPreference(getString(R.string.pref_cat_language));
        languagesCat.setTitle(textManager.getText(104900));

        ListPreference languages = (ListPreference)findPreference(getString(R.string.pref_language));

        // The stored value is a position in the language_code array, not the code itself.
        int initialLanguageIndex = LanguageManager.from(getBaseContext()).getLanguageIndex();
        List<String> languageCode = Arrays.asList(getBaseContext().getResources().getStringArray(R.array.language_code));
        CharSequence[] entries = new CharSequence[languageCode.size()];
        CharSequence[] entriesValues = new CharSequence[languageCode.size()];
        // Builds parallel arrays: each entry is the language named in its own locale, and each
        // value is its index as a string. Codes {"en","fr"} give entries {"English","Français"}
        // and values {"0","1"}, which the change handler parses back with Integer.parseInt.
        for (int i = 0; i < languageCode.size(); ++i) {
            entries[i] = getCapitalizedLocaleName(new Locale(languageCode.get(i)));
            entriesValues[i] = Integer.toString(i);
        }
        languages.setEntries(entries);
        languages.setEntryValues(entriesValues);
        // This write happens before onResume registers the change listener, so it does not trigger
        // a language switch.
        languages.setValue(String.valueOf(initialLanguageIndex));
        languages.setDialogTitle(textManager.getText(104900));
        // The title shows the current language, and the change handler refreshes it after a
        // switch.
        languages.setTitle(getCapitalizedLocaleName(LanguageManager.from(getBaseContext()).getLocale()));
        // With only one language, the summary and enabled state stay as the settings resource
        // defines them.
        if (LanguageManager.from(getBaseContext()).getLanguageCount() > 1) {
            languages.setSummary(textManager.getText(104912));
            languages.setEnabled(true);
        }

        /** Sound **/

        PreferenceCategory soundCat = (PreferenceCategory)findPreference(getString(R.string.pref_cat_sound));
        soundCat.setTitle(textManager.getText(104906));

        CheckBoxPreference mute = (CheckBoxPreference)findPreference(getString(R.string.pref_sound));
        mute.setTitle(textManager.getText(104903));
        mute.setSummary(textManager.getText(104907));
        // The checkbox follows the "goevent" copy, default true, rather than its own stored value.
        mute.setChecked(globalPreferences.getBoolean(PreferenceKeys.getSoundKey(), true));

        /** Accounts **/

        PreferenceCategory accountCat = (PreferenceCategory)findPreference(getString(R.string.pref_cat_account));
        accountCat.setTitle(textManager.getText(104901));
		
		/** Favorites **/
		PreferenceCategory favoritesCat = (PreferenceCategory)findPreference(getString(R.string.pref_cat_favorites));
		// The reminder list is always dropped here, so the favorites category disappears if
		// nothing else is in it.
		favoritesCat.removePreference((ListPreference)findPreference(getString(R.string.pref_favorites_reminder)));
        removeCategoryIfEmpty(favoritesCat);
        

        Preference deezer = findPreference(getString(R.string.pref_deezer));

        // The Deezer entry is kept only when the audio manager is non-null and reports a valid
        // session. The null check must come first, or isSessionValid would throw.
        if (AudioSingleton.getInstance(getBaseContext()).getAudioManager() != null && AudioSingleton.getInstance(getBaseContext()).getAudioManager().isSessionValid()) {
            // Text 104902 is used as a format pattern, with text 136 substituted into it.
            deezer.setTitle(String.format(Locale.US, textManager.getText(104902), textManager.getText(136)));

            // The listener gets the category and the preference so it can remove the entry after
            // logout and prune the category.
            deezer.setOnPreferenceClickListener(new DeezerLogoutListener(this, accountCat, deezer));
        } else {
            accountCat.removePreference(deezer);
        }

        Preference facebook = findPreference(getString(R.string.pref_facebook));

        FacebookSessionManager.getInstance(this);
        // The Facebook entry stays only while not logged out. Otherwise it is removed before the
        // emptiness check below.
        if (!FacebookSessionManager.isLoggedOut(this)) {
            facebook.setTitle(String.format(Locale.US, textManager.getText(104902), textManager.getText(132)));
            facebook.setOnPreferenceClickListener(new FacebookLogoutListener(this, accountCat, facebook));
        } else {
            accountCat.removePreference(facebook);
        }

        // This runs after both account checks, so the category goes only when neither entry
        // remains.
        removeCategoryIfEmpty(accountCat);

        /** Notifications **/

        PreferenceCategory notifCat = (PreferenceCategory)findPreference(getString(R.string.pref_cat_notif));
        notifCat.setTitle(textManager.getText(104904));

        // If the application ID is not defined, disable Push Notifications
        if(!TextUtils.isEmpty("YOUR_PUSH_APP_ID")) {
            // Titles come from TextManager, and the sound and vibration states come from the
            // "goevent" copies, default true. The main checkbox's state is set by
            // refreshNotificationState, which onResume calls.
            CheckBoxPreference enabled = (CheckBoxPreference)findPreference(getString(R.string.pref_notification));
            enabled.setTitle(textManager.getText(104904));

            CheckBoxPreference notifSound = (CheckBoxPreference)findPreference(getString(R.string.pref_notification_sound));
            notifSound.setTitle(textManager.getText(104903));
            notifSound.setChecked(globalPreferences.getBoolean(PreferenceKeys.getNotificationSoundKey(), true));

            CheckBoxPreference notifVibration = (CheckBoxPreference)findPreference(getString(R.string.pref_notification_vibration));
            notifVibration.setTitle(textManager.getText(104905));
            notifVibration.setChecked(globalPreferences.getBoolean(PreferenceKeys.getNotificationVibrationKey(), true));
        } else {
            PreferenceScreen screen = (PreferenceScreen)findPreference(getString(R.string.pref_screen));
            screen.removePreference(notifCat);
        }

        /** Anonymous data **/

        PreferenceCategory anonCat = (PreferenceCategory)findPreference(getString(R.string.pref_cat_metrics));
        anonCat.setTitle(textManager.getText(104913));

        MultipleLineCheckBoxPreference metrics = (MultipleLineCheckBoxPreference)findPreference(getString(R.string.pref_metrics));
        metrics.setTitle(textManager.getText(104914));
        metrics.setSummary(textManager.getText(104915));
        // The checkbox reflects the tracker's own enabled flag, which the change handler updates
        // through setEnabled.
        metrics.setChecked(AnalyticsTracker.get(this).isEnabled());

        /** Privacy policy **/

        Preference privacyPolicy = findPreference(getString(R.string.pref_privacy_policy));
        privacyPolicy.setTitle(textManager.getText(104916));
        // Opening the policy is handed to PrivacyPolicyClickListener.
        privacyPolicy.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
    }

    @Override
    public String getMetricsViewName() {
        return "/settings";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
         * The action bar home/up action closes the settings
         */
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                // Returning false leaves other menu items to default handling.
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the push checkbox before listening, so a state change made while the activity
        // was paused is shown. It listens on the screen's preferences and on the GCM file, whose
        // "state" key is handled below.
        refreshNotificationState();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        getApplicationContext().getSharedPreferences(PreferenceKeys.getGcmKey(), 0).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both registrations made in onResume are undone here, so no change callbacks reach a
        // paused activity.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        getApplicationContext().getSharedPreferences(PreferenceKeys.getGcmKey(), 0).unregisterOnSharedPreferenceChangeListener(this);    
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is ignored. "state" comes from the GCM file, and the other keys come from the
        // screen's preferences.
        if (key != null) {
            if (key.equals("state")) {
                refreshNotificationState();
            } else if (key.equals(getString(R.string.pref_language))) {
                // Close the database of the old language
                DatabaseHelper.getInstance(getBaseContext()).getDatabase().close();
                
                // The value is an index string from the entries built in onCreate, for example "1"
                // selects the second code, with "0" as the fallback. The old database was closed
                // above before setLanguage switches.
                int languageIndex = Integer.parseInt(sharedPreferences.getString(key, "0"));
                LanguageManager languageManager = LanguageManager.from(getBaseContext());
                languageManager.setLanguage(getBaseContext(), languageIndex);
                ListPreference languages = (ListPreference)findPreference(key);
                languages.setTitle(getCapitalizedLocaleName(languageManager.getLocale()));

                // Return to the Main Activity and restart it with the new language
                Intent returnToHome = new Intent(this, GOMainMobileActivity.class);
                // CLEAR_TOP removes activities above an existing main activity, and the extra
                // tells it the language changed. This activity then finishes so no old-language
                // text stays on screen.
                returnToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnToHome.putExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", true);
                startActivity(returnToHome);
                finish();
            }else if (key.equals(getString(R.string.pref_notification))) {
                // This uses a default of false, unlike the true default the other flags use.
                boolean isEnabled = sharedPreferences.getBoolean(key, false);

                if (isEnabled) {
                    // With an existing registration id, the service is sent the register action
                    // with that id. Without one, a fresh registration starts through
                    // GoeventUtils.register.
                    String registrationId = GCMRegistrar.getRegistrationId(this /*context*/);
                    if (!TextUtils.isEmpty(registrationId)) {
                        final Intent intent = new Intent(this /*context*/, GOGCMRegistrationService.class);
                        intent.setAction(GcmActions.getRegisterAction(getApplicationContext()));
                        intent.putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", registrationId);
                        startService(intent);
                    } else {
                        GoeventUtils.register(this);
                    }
                } else {
                    // Unregistering happens only when an id exists. Committing state 3 first fires
                    // this activity's listener on the GCM file, so refreshNotificationState shows
                    // the checkbox disabled and unchecked.
                    if (!TextUtils.isEmpty(GCMRegistrar.getRegistrationId(this /*context*/))) {
                        getSharedPreferences(PreferenceKeys.getGcmKey(), 0).edit().putInt("state", 3).commit();
                        GCMRegistrar.unregister(this /*context*/);
                    }
                }

                // The flag is copied into "goevent" whatever the registration path, and commit
                // writes synchronously.
                getApplicationContext().getSharedPreferences("goevent", 0).edit().putBoolean(PreferenceKeys.getNotificationKey(), isEnabled).commit();

                // The event label is "on" or "off", following the new value.
                AnalyticsTracker.get(this).trackEvent("user_settings_notif", "change", isEnabled ? "on": "off");
            } else if (key.equals(getString(R.string.pref_notification_sound))) {
                // The notification sound, vibration and app sound branches share one pattern: read
                // with default true, copy into "goevent" under the matching PreferenceKeys key,
                // then log an event.
                boolean isEnabled = sharedPreferences.getBoolean(key, true);

                getApplicationContext().getSharedPreferences("goevent", 0).edit().putBoolean(PreferenceKeys.getNotificationSoundKey(), isEnabled).commit();

                AnalyticsTracker.get(this).trackEvent("user_settings_notif_sound", "change", isEnabled ? "on": "off");
            } else if (key.equals(getString(R.string.pref_notification_vibration))) {
                boolean isEnabled = sharedPreferences.getBoolean(key, true);

                getApplicationContext().getSharedPreferences("goevent", 0).edit().putBoolean(PreferenceKeys.getNotificationVibrationKey(), isEnabled).commit();

                AnalyticsTracker.get(this).trackEvent("user_settings_notif_vibrate", "change", isEnabled ? "on": "off");
            } else if (key.equals(getString(R.string.pref_sound))) {
                boolean isEnabled = sharedPreferences.getBoolean(key, true);

                getApplicationContext().getSharedPreferences("goevent", 0).edit().putBoolean(PreferenceKeys.getSoundKey(), isEnabled).commit();

                AnalyticsTracker.get(this).trackEvent("user_settings_sound", "change", isEnabled ? "on": "off");
            } else if (key.equals(getString(R.string.pref_metrics))) {
                boolean isEnabled = sharedPreferences.getBoolean(key, true);

                // Only the tracker is updated, and nothing is copied into the "goevent" file.
                AnalyticsTracker.get(this).setEnabled(Boolean.valueOf(isEnabled));
            }
            else if (key.equals(getString(R.string.pref_favorites_reminder)))
            {
                // The list value is parsed as an int, "0" when absent, and a non-numeric value
                // would throw NumberFormatException.
                AlertScheduler.getInstance(this).setReminderOffset(Integer.parseInt(sharedPreferences.getString(key, "0")));

                ListPreference favReminder = (ListPreference)findPreference(getString(R.string.pref_favorites_reminder));
                TextManager textManager = TextManager.getInstance(this);
                // The summary is rebuilt from the offset read back from the scheduler, not from
                // the raw list value.
                if (AlertScheduler.getInstance(this).getReminderOffset() == -1L)
                {
                    favReminder.setSummary(textManager.getText(51804)); // Disabled
                }
                else
                {
                    String offset = null;
                    long timeMs = AlertScheduler.getInstance(this).getReminderOffset();

                    // First, see if it's negative (disabled) to return the appropriate message.
                    if (timeMs < 0) {
                        offset = TextManager.getInstance(this).getText(51804);
                    } else {
                        int typeID = 20009; // min if under one hour
                        // Minutes round up, so 90,000 ms gives ceil(1.5) = 2. At one hour or more,
                        // hours are counted instead, also rounded up, so 5,400,000 ms gives
                        // ceil(1.5) = 2 with typeID 20008.
                        int timeMin = (int) Math.ceil(timeMs/(60 * 1000.0));
                        if (timeMs >= 60 * 60 * 1000L) {
                            typeID = 20008; // h if at least one hour
                            timeMin = (int) Math.ceil(timeMs/(60 * 60 * 1000.0));
                        }

                        // The same count is passed as both numeric arguments of formatTypedText.
                        offset = TextManager.getInstance(this).formatTypedText(typeID, timeMin, timeMin);
                    }

                    // The formatted duration is substituted into text 104919 to form the summary.
                    favReminder.setSummary(String.format(Locale.US, textManager.getText(104919), offset));
                }
            }
        }
    }

    private void refreshNotificationState() {
        // If the application ID is not defined, disable Push Notifications
        if(!TextUtils.isEmpty("YOUR_PUSH_APP_ID")) {
            TextManager textManager = TextManager.getInstance(getBaseContext());

            CheckBoxPreference enabled = (CheckBoxPreference)findPreference(getString(R.string.pref_notification));

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PreferenceKeys.getGcmKey(), 0);

            // A missing "state" reads as -1, which matches no case and leaves the checkbox
            // untouched. Cases 0 and 2 leave it togglable, while 1 and 3 disable it, checked and
            // unchecked.
            switch (sharedPreferences.getInt("state", -1)) {
                case 0:
                    enabled.setEnabled(true);
                    enabled.setChecked(false);
                    enabled.setSummary(textManager.getText(104909));
                    break;
                case 1:
                    enabled.setEnabled(false);
                    enabled.setChecked(true);
                    enabled.setSummary(textManager.getText(104910));
                    break;
                case 2:
                    enabled.setEnabled(true);
                    enabled.setChecked(true);
                    enabled.setSummary(textManager.getText(104908));
                    break;
                case 3:
                    enabled.setEnabled(false);
                    enabled.setChecked(false);
                    enabled.setSummary(textManager.getText(104911));
                    break;
            }
        }
    }

    private static String getCapitalizedLocaleName(Locale locale) {
        // The name is given in the locale's own language.
        String localeName = locale.getDisplayName(locale);
        // A name of zero or one character is uppercased whole, which also keeps substring off an
        // empty string.
        if (localeName.length() <= 1) {
            return localeName.toUpperCase(locale);
        }
        // Only the first character is uppercased, using the locale's rules, so "français" becomes
        // "Français".
        return localeName.substring(0, 1).toUpperCase(locale) + localeName.substring(1);
    }

    /**
     * This is package-private so the logout listeners can call it after removing their preference.
     * A category with preferences left is kept.
     */
    void removeCategoryIfEmpty(PreferenceCategory category) {
        if (category.getPreferenceCount() == 0) {
            // An empty category is removed from the root screen found under pref_screen.
            PreferenceScreen screen = (PreferenceScreen)findPreference(getString(R.string.pref_screen));
            screen.removePreference(category);
        }
    }
}
