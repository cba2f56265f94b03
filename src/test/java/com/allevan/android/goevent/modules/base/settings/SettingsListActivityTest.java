/*
 * Tests the settings screen as reached from the info list. It covers the language choice, the
 * sound, vibration and metrics toggles, notification registration, account log-out entries and the
 * privacy policy link. openSettings finds the settings row by its text, clicks it through the real
 * ListView and launches the recorded intent as SettingsListActivity. tap finds a preference's row
 * in the adapter and clicks it, and pref looks a preference up by its string-resource key. Results
 * are read from the "goevent" shared preferences, the tracker, the audio and Facebook session
 * helpers, and the started intents.
 */
package com.allevan.android.goevent.modules.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allevan.android.cruilla.GCMIntentService;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.util.AudioSingleton;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;
import com.allevan.android.goevent.modules.base.audio.PlaybackCallback;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsListActivityTest {

	/**
	 * Created by the first openSettings of a test and reused later, so a second openSettings
	 * reopens from the same main activity.
	 */
	private GOMainMobileActivity main;
	/**
	 * The most recently launched settings activity. It is replaced on each openSettings, so pref
	 * and tap always act on the newest one.
	 */
	private SettingsListActivity settings;

	/** Opens the settings as the info list's settings entry does. */
	private void openSettings() {
		if (main == null) {
			main = AppDriver.start();
		}
		AppDriver.open(main, "infos");
		ArrayList<View> rows = new ArrayList<View>();
		View content = main.findViewById(R.id.content_frame);
		// The row is matched by its text rather than an id. get(0) throws if no view carries that
		// text.
		content.findViewsWithText(rows, TextManager.getInstance(main).getText(139), View.FIND_VIEWS_WITH_TEXT);
		View row = rows.get(0);
		// Climbs from the matched text view to the list item that is a direct child of the
		// ListView, because performItemClick needs that row and its position.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		// The click only records an intent; launching that intent here is what creates the
		// settings activity.
		settings = AppDriver.launch(shadowOf(main).getNextStartedActivity(), SettingsListActivity.class);
	}

	private Preference pref(int key) {
		// Keys are string resources, so the id is resolved to its string first. A preference that
		// is not on the screen comes back null, and the tests use that to check removal.
		return settings.findPreference(settings.getString(key));
	}

	/** Taps the preference's row of the settings list. */
	private void tap(int key) {
		Preference preference = pref(key);
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		// Rows are matched by preference identity rather than by a fixed index. If no row matches,
		// nothing is clicked.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(null, i, adapter.getItemId(i));
			}
		}
		// idle runs the work posted by the click before the caller asserts.
		AppDriver.idle();
	}

	private SharedPreferences goevent() {
		// Mode 0 is Context.MODE_PRIVATE.
		return main.getSharedPreferences("goevent", 0);
	}

	/** Choosing a language sets it and restarts the launcher with LANGUAGE_CHANGED. */
	@Test
	public void languageChoiceRestartsApp() {
		openSettings();
		tap(R.string.pref_language);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picks the second language in the dialog's list.
		dialog.getListView().performItemClick(null, 1, 1);
		AppDriver.idle();
		assertEquals(1, LanguageManager.from(main).getLanguageIndex());
		// The restart intent is started from the settings activity, which then finishes itself.
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(GOMainMobileActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(restart.getBooleanExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", false));
		assertTrue(settings.isFinishing());
		assertEquals("Català", pref(R.string.pref_language).getTitle());
	}

	/** Sound, notification sound and vibration are stored for the app; metrics switch the tracker. */
	@Test
	public void soundVibrationAndMetrics() {
		openSettings();
		tap(R.string.pref_sound);
		tap(R.string.pref_notification_sound);
		tap(R.string.pref_notification_vibration);
		tap(R.string.pref_metrics);
		// The default is true, so a false result proves a false was stored rather than a missing
		// key.
		assertFalse(goevent().getBoolean(PreferenceKeys.getSoundKey(), true));
		assertFalse(goevent().getBoolean(PreferenceKeys.getNotificationSoundKey(), true));
		assertFalse(goevent().getBoolean(PreferenceKeys.getNotificationVibrationKey(), true));
		// The metrics toggle is checked on the tracker instead of in these preferences.
		assertFalse(AnalyticsTracker.get(main).isEnabled());
		tap(R.string.pref_sound);
		// A second tap turns sound back on; the default of false means true must have been
		// written.
		assertTrue(goevent().getBoolean(PreferenceKeys.getSoundKey(), false));
	}

	/** Notifications on register with the GCM stand-in and off unregister; the checkbox follows the state. */
	@Test
	public void notificationsOnAndOff() throws Exception {
		openSettings();
		TextManager texts = TextManager.getInstance(main);
		CheckBoxPreference notifications = (CheckBoxPreference) pref(R.string.pref_notification);
		tap(R.string.pref_notification);
		// The summary changes in two steps: one text right after the tap, another once
		// AppDriver.services has run. Only after the second step is the box checked and the key
		// stored.
		assertEquals(texts.getText(104910), notifications.getSummary());
		AppDriver.services();
		assertTrue(notifications.isChecked());
		assertEquals(texts.getText(104908), notifications.getSummary());
		assertTrue(goevent().getBoolean(PreferenceKeys.getNotificationKey(), false));

		tap(R.string.pref_notification);
		// Turning notifications off follows the same two steps, each with its own text.
		assertEquals(texts.getText(104911), notifications.getSummary());
		AppDriver.services();
		assertFalse(notifications.isChecked());
		assertEquals(texts.getText(104909), notifications.getSummary());
		assertFalse(goevent().getBoolean(PreferenceKeys.getNotificationKey(), true));

		// The next start, on a device with Google's services (the host's part), stays unregistered.
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gsf";
		// The registration runs again after notifications were turned off.
		shadowOf(main.getPackageManager()).installPackage(services);
		((GoeventApplication) main.getApplication()).registerGcm();
		AppDriver.services();
		// An empty id means no registration was stored, consistent with the notification key left
		// false above.
		assertEquals("", GCMRegistrar.getRegistrationId(main));
	}

	/** The log-out entries show only for the accounts logged in; each logs out and goes, then the empty section. */
	@Test
	public void deezerAndFacebookLogOut() {
		openSettings();
		// With no account logged in, the whole account category is absent.
		assertNull(pref(R.string.pref_cat_account));
		// Running a Deezer playlist's click listener, with callbacks that do nothing, is what
		// leaves a Deezer session behind for the next openSettings to find.
		AudioHelper.createClickListener(main, AudioType.AudioTypeDeezerPlaylist, new PlaybackCallback() {
			@Override
			public void onStateChanged() {
			}

			@Override
			public void onExtrasChanged(Bundle extras) {
			}
		}).onClick(null);
		AppDriver.idle();
		// A stored id in the Facebook preferences makes the Facebook entry appear. commit writes
		// it before settings are reopened.
		main.getSharedPreferences(PreferenceKeys.getFacebookKey(), 0).edit().putString("id", "7").commit();

		// A freshly built settings screen now sees both accounts.
		openSettings();
		TextManager texts = TextManager.getInstance(main);
		// Both titles come from one format string, filled with each service's name.
		assertEquals(String.format(texts.getText(104902), texts.getText(136)), pref(R.string.pref_deezer).getTitle());
		assertEquals(String.format(texts.getText(104902), texts.getText(132)), pref(R.string.pref_facebook).getTitle());
		tap(R.string.pref_deezer);
		assertFalse(AudioSingleton.getInstance(main).getAudioManager().isSessionValid());
		assertNull(pref(R.string.pref_deezer));
		// The category stays while the Facebook entry remains.
		assertTrue(pref(R.string.pref_cat_account) != null);
		tap(R.string.pref_facebook);
		assertTrue(FacebookSessionManager.isLoggedOut(main));
		// Once both accounts are logged out, the whole category is removed rather than left empty.
		assertNull(pref(R.string.pref_cat_account));
	}

	/** The privacy policy entry opens its address outside the app. */
	@Test
	public void privacyPolicyOpensItsAddress() {
		openSettings();
		tap(R.string.pref_privacy_policy);
		// The entry starts an ACTION_VIEW intent from settings, with the address taken from the
		// app's texts.
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(TextManager.getInstance(main).getText(104917), view.getDataString());
	}
}
