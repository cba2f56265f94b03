/*
 * Drives the launcher's left menu as a user does. Before each test, the singletons are dropped and
 * a StandInServer is started. The shared tap() opens the menu, taps the button tagged with a
 * feature key, and returns the activity the tap started. Features shown as fragments in the
 * launcher return null and must close the menu, while deezerradio and tickets start activities.
 * The last two tests call GoeventUtils directly for feature-key parsing and bundle comparison.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.GoeventUtils;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.TabsFragment;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistListFragment;
import com.allevan.android.goevent.modules.base.schedule.shows.ScheduleFragment;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.modules.musicquiz.MusicQuizFragment;
import com.allevan.android.goevent.modules.photobooth.PhotoFrameFragment;
import com.allevan.android.goevent.modules.schedule.ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/** The left menu: each of its nine buttons and the sponsor link, and the feature keys it dispatches. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LeftMenuTest {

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

	/** Opens the left menu with its action-bar button and taps the button of the feature key. */
	static Intent tap(GOMainMobileActivity activity, String featureKey) {
		// Opening the menu first makes its buttons shown, which the check below requires.
		// StartTest reuses this method.
		activity.findViewById(R.id.leftmenu_button).performClick();
		AppDriver.idle();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		// Buttons are found by the feature key set as their tag, as AppDriver.open feeds the
		// listener.
		View button = activity.leftMenuFragment.getView().findViewWithTag(featureKey);
		assertTrue(featureKey, button.isShown());
		button.performClick();
		// The longer wait covers screens that load from the database or the server.
		AppDriver.idle(5);
		// Null when the feature put a fragment in the launcher instead of starting an activity.
		return shadowOf(activity).getNextStartedActivity();
	}
	@Test
	public void eachFeatureOpensItsScreen() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		View content = activity.findViewById(R.id.content_frame);
		// Each row holds a feature key, the fragment class it must show, and a text that must
		// appear in the content frame. Rows run in order, each starting from the screen the
		// previous one left.
		Object[][] fragments = {
				{ "discover", DiscoverFragment.class, "Stage" },
				{ "shows", ScheduleFragment.class, "Stage" },
				{ "artists", ArtistListFragment.class, "Blue Harbour Trio" },
				{ "quizaudio", MusicQuizFragment.class, "music quiz" },
				{ "photoframe", PhotoFrameFragment.class, "Take a photo" },
				{ "network", TabsFragment.class, "Instagram" },
				{ "infos", ListFragment.class, "Getting there" } };
		for (Object[] feature : fragments) {
			assertNull(tap(activity, (String) feature[0]));
			assertEquals(feature[1], activity.getCurrentFragment().getClass());
			assertFalse(activity.getSlidingMenu().isMenuShowing());
			// The message carries what the frame showed, so a failure reports the screen.
			assertTrue(feature[0] + ": " + AppDriver.texts(content), AppDriver.showsSoon(content, (String) feature[2]));
		}

		Intent radio = tap(activity, "deezerradio");
		// The intent names the fragment class the modal activity hosts, and launch then shows that
		// activity.
		assertEquals(AudioPlayerFragment.class, radio.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		GOBlurModalOneFragmentActivity player = AppDriver.launch(radio, GOBlurModalOneFragmentActivity.class);
		assertTrue(AppDriver.texts(player.getWindow().getDecorView()).toString(),
				AppDriver.showsSoon(player.getWindow().getDecorView(), "Share the radio"));

		Intent tickets = tap(activity, "tickets");
		assertEquals(Intent.ACTION_VIEW, tickets.getAction());
		assertEquals("http://www.example.com/tickets", tickets.getDataString());
	}

	@Test
	public void sponsorButtonOpensTheSponsorLink() {
		GOMainMobileActivity activity = AppDriver.start();
		activity.findViewById(R.id.leftmenu_button).performClick();
		AppDriver.idle();
		// performClick returns true only when a click listener ran, so this also asserts the
		// sponsor view has one.
		assertTrue(activity.leftMenuFragment.getView().findViewById(R.id.sponsor).performClick());
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/sponsor", link.getDataString());
	}

	@Test
	public void tappingTheShownFeatureClosesTheMenuAndKeepsTheScreen() {
		GOMainMobileActivity activity = AppDriver.start();
		tap(activity, "artists");
		Fragment shown = activity.getCurrentFragment();
		// A second tap on the shown feature must keep the same fragment instance rather than build
		// a new one.
		tap(activity, "artists");
		assertSame(shown, activity.getCurrentFragment());
		assertFalse(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void featureKeysParse() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// The key is given in upper case, so the test requires feature keys to match regardless of
		// case.
		assertEquals(ScheduleFragment.class, GoeventUtils.getFragmentIntentForFeature(context, "SHOWS").fragmentClass);
		// The part after the slash becomes an int argument, so "html/12" carries 12.
		assertEquals(12, GoeventUtils.getFragmentIntentForFeature(context, "html/12").arguments.getInt("com.allevan.android.goevent.extra.ID"));
		assertEquals(HtmlFragment.class, GoeventUtils.getFragmentIntentForFeature(context, "html/12").fragmentClass);
		assertEquals(3, GoeventUtils.getFragmentIntentForFeature(context, "htmllist/3").arguments.getInt("com.allevan.android.goevent.extra.LIST_ID"));
		assertNull(GoeventUtils.getFragmentIntentForFeature(context, "nosuchfeature"));
		assertNull(GoeventUtils.getIntentForFeature(context, "nosuchfeature"));
		assertNull(GoeventUtils.getFragmentIntentForFeature(context, null));
		try {
			// A key without its id must throw NumberFormatException. The AssertionError is thrown
			// only when nothing was thrown.
			GoeventUtils.getFragmentIntentForFeature(context, "html");
			throw new AssertionError("html without an id");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void bundlesCompareByContent() {
		Bundle a = new Bundle();
		Bundle b = new Bundle();
		assertTrue(GoeventUtils.areBundlesEqual(null, null));
		assertFalse(GoeventUtils.areBundlesEqual(a, null));
		assertFalse(GoeventUtils.areBundlesEqual(null, a));
		Bundle inner = new Bundle();
		inner.putInt("id", 1);
		a.putBundle("args", inner);
		// The Bundle copy constructor gives b its own inner bundle, so the change below reaches b
		// only.
		b.putBundle("args", new Bundle(inner));
		assertTrue(GoeventUtils.areBundlesEqual(a, b));
		b.getBundle("args").putInt("id", 2);
		assertFalse(GoeventUtils.areBundlesEqual(a, b));
		Bundle nullValue = new Bundle();
		nullValue.putString("x", null);
		Bundle otherKey = new Bundle();
		otherKey.putString("y", null);
		// Same size and null values under different keys must not compare equal, so keys are
		// compared and not only values.
		assertFalse(GoeventUtils.areBundlesEqual(nullValue, otherKey));
	}
}
