/*
 * Covers the launcher's start and navigation. Before each test, the singletons are dropped and a
 * StandInServer runs. The tests check which fragment the home feature opens, including the
 * database's MobileHomeScreen rows. They also check that the back key and the menu button pop the
 * fragment stack, with the button's label switching between Menu and Back. The last test changes
 * the language in settings, delivers the restart intent to the same activity, and checks the
 * translated screens and the push registration.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistListFragment;
import com.allevan.android.goevent.modules.base.schedule.shows.ScheduleFragment;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.modules.schedule.ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/** The start on the home feature, the fragment stack and the restart in a new language. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startsOnTheHomeFeature() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		// The sample's MobileHomeScreen names "shows" from yesterday on.
		assertEquals(ScheduleFragment.class, activity.getCurrentFragment().getClass());
		assertTrue(AppDriver.showsSoon(activity.findViewById(R.id.content_frame), "Stage"));
		// The label reads Menu while the fragment stack is empty. The stack test below shows it
		// switching to Back.
		assertEquals("Menu", activity.findViewById(R.id.leftmenu_button).getContentDescription());
		assertTrue(activity.findViewById(R.id.bottom_player).isShown());
	}

	@Test
	public void homeFeatureDatedTodayWinsOverTheDefault() {
		GoeventApplication application = (GoeventApplication) RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DatabaseHelper.getInstance(application).getDatabase();
		// The row is dated at the start of today, local time. initManagers runs after the insert
		// so that the next start reads the row.
		db.execSQL("INSERT INTO MobileHomeScreen (date_start, feature_url) VALUES (datetime('now', 'localtime', 'start of day'), 'artists')");
		application.initManagers();
		assertEquals(ArtistListFragment.class, AppDriver.start().getCurrentFragment().getClass());

		// A home feature that opens no screen in the launcher falls back to discover.
		db.execSQL("UPDATE MobileHomeScreen SET feature_url = 'tickets' WHERE feature_url = 'artists'");
		application.initManagers();
		assertEquals(DiscoverFragment.class, AppDriver.start().getCurrentFragment().getClass());
	}

	@Test
	public void backKeyAndMenuButtonPopTheFragmentStack() {
		GOMainMobileActivity activity = AppDriver.start();
		LeftMenuTest.tap(activity, "infos");
		View menuButton = activity.findViewById(R.id.leftmenu_button);

		// Tapping a list row pushes HtmlFragment, and the button turns to Back.
		assertTrue(AppDriver.tap(activity.findViewById(R.id.content_frame), "Getting there"));
		assertEquals(HtmlFragment.class, activity.getCurrentFragment().getClass());
		assertEquals("Back", menuButton.getContentDescription());
		// onKeyDown returns true only when the activity consumed the key.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppDriver.idle();
		assertEquals(ListFragment.class, activity.getCurrentFragment().getClass());
		assertEquals("Menu", menuButton.getContentDescription());

		assertTrue(AppDriver.tap(activity.findViewById(R.id.content_frame), "Getting there"));
		// With a fragment on the stack, the menu button pops it instead of opening the menu.
		menuButton.performClick();
		AppDriver.idle();
		assertEquals(ListFragment.class, activity.getCurrentFragment().getClass());
		// With an empty stack the same button opens the menu.
		menuButton.performClick();
		AppDriver.idle();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void languageChangeRestartsInTheNewLanguage() throws Exception {
		// The controller is kept so that the restart intent can reach this same activity through
		// newIntent.
		ActivityController<GOMainMobileActivity> controller = Robolectric.buildActivity(GOMainMobileActivity.class).setup();
		AppDriver.idle();
		GOMainMobileActivity activity = controller.get();
		LeftMenuTest.tap(activity, "infos");
		assertTrue(AppDriver.tap(activity.findViewById(R.id.content_frame), "Settings"));
		SettingsListActivity settings = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), SettingsListActivity.class);

		// The host's part: a device with Google's services, where the app registers for pushes.
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gsf";
		// Installing the package makes the package manager report it, which the push registration
		// below needs.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);

		// Catalan, as picked in the language list.
		((ListPreference) settings.findPreference(settings.getString(R.string.pref_language))).setValue("1");
		// Setting the value makes settings start the restart intent and finish itself.
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertTrue(settings.isFinishing());
		// Because delivery goes to the existing instance, activity still refers to the screen
		// shown after the restart.
		controller.newIntent(restart);
		AppDriver.idle(5);

		assertEquals("cat", LanguageManager.from(activity).getLanguageCode());
		// Running the started services performs the push registration that isRegistered then
		// checks.
		AppDriver.services();
		assertTrue(GOGCMRegistrationService.isRegistered(activity, 1));
		assertEquals(ScheduleFragment.class, activity.getCurrentFragment().getClass());
		assertEquals("Descobreix", activity.leftMenuFragment.getView().findViewWithTag("discover").getContentDescription());
		assertTrue(AppDriver.texts(activity.findViewById(R.id.content_frame)).toString(),
				AppDriver.showsSoon(activity.findViewById(R.id.content_frame), "Escenari"));
		activity.findViewById(R.id.whatson_button).performClick();
		AppDriver.idle();
		// The what's-on button fills popup_frame, which must also show the Catalan text.
		assertTrue(AppDriver.shows(activity.findViewById(R.id.popup_frame), "Horari"));
	}
}
