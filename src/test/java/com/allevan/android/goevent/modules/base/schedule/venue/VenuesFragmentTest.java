/*
 * Checks the venues screen and the venue schedule and detail reached from it, driving the app with
 * Robolectric. The list is checked in name order with its letter index, then by distance once a
 * simulated GPS fix arrives. One test deletes a venue's shows directly in the database to reach an
 * empty schedule. Every test starts through newProcess.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.GoeventIntents;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VenuesFragmentTest {

	/**
	 * Calls AppDriver.newProcess before every test, so the database edit in one test does not
	 * reach the others.
	 */
	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/**
	 * The four venues in name order. The list is also passed to AppDriver.listed as the titles to
	 * look for.
	 */
	private static final List<String> VENUES = Arrays.asList("Club Tent", "Main Stage", "Pine Stage", "Talks Room");

	@Test
	public void venuesListsTheVenuesByNameAndATapOpensTheVenueScheduleScrolledToNow() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "venues");
		View venues = AppDriver.current(activity).getView();
		assertEquals(VENUES, AppDriver.listed(venues, VENUES));
		// The single letters are the index headings, one for each venue's initial.
		assertTrue(AppDriver.texts(venues).containsAll(Arrays.asList("C", "M", "P", "T")));

		assertTrue(AppDriver.tap(venues, "Main Stage"));
		VenueScheduleFragment schedule = (VenueScheduleFragment) AppDriver.current(activity);
		// The venue reaches the schedule as a fragment argument, and Main Stage has id 1.
		assertEquals(1, schedule.getArguments().getInt("com.allevan.android.goevent.extra.VENUE_ID"));
		// Yesterday's shows open the list; the selection at the current time scrolls them away.
		assertFalse(AppDriver.shows(schedule.getView(), "Nit de Foc"));
		// A show later in the day must be on screen after the scroll. Tapping another row then
		// opens its artist detail, with event id 10.
		assertTrue(AppDriver.shows(schedule.getView(), "Marina Solé"));
		assertTrue(AppDriver.tap(schedule.getView(), "Orquestra Mediterrània"));
		assertEquals(10, ((com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail) AppDriver.current(activity)).getGoEventId());
	}

	@Test
	public void aVenueWithoutShowsOpensAnEmptyScheduleWhoseLocateItemKeepsIt() {
		GOMainMobileActivity activity = AppDriver.start();
		// Removes every show of venue 4, the Talks Room, before the screen opens, so that venue's
		// schedule is empty.
		DatabaseHelper.getInstance(activity).getDatabase().execSQL("DELETE FROM Shows WHERE venue_id = 4");
		AppDriver.open(activity, "venues");
		assertTrue(AppDriver.tap(AppDriver.current(activity).getView(), "Talks Room"));
		VenueScheduleFragment schedule = (VenueScheduleFragment) AppDriver.current(activity);
		View locate = schedule.getView().findViewById(R.id.action_bar_locate);
		assertTrue(locate.isShown());
		// With no shows to scroll to, the locate action must keep the same fragment current and
		// start no activity.
		locate.performClick();
		AppDriver.idle();
		assertEquals(schedule, AppDriver.current(activity));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void venuesByDistanceWaitForALocationThenListTheNearestFirst() {
		Context app = RuntimeEnvironment.getApplication();
		// Fine location is granted and GPS is enabled before the app starts, so the distance sort
		// can get a fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "venues");
		View venues = AppDriver.current(activity).getView();

		assertTrue(AppDriver.tap(venues, "BY DISTANCE"));
		// Until a location arrives, the distance sort lists no venue.
		assertTrue(AppDriver.listed(venues, VENUES).isEmpty());

		// The fix is stamped with the current time and delivered through the shadow location
		// manager.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.3830);
		here.setLongitude(2.1952);
		here.setTime(System.currentTimeMillis());
		locations.simulateLocation(here);
		AppDriver.idle();
		// Expected order from nearest to farthest. The distances appear as "655 m" and "1.0 km".
		assertEquals(Arrays.asList("Talks Room", "Main Stage", "Pine Stage", "Club Tent"), AppDriver.listed(venues, VENUES));
		assertTrue(AppDriver.shows(venues, "655 m"));
		assertTrue(AppDriver.shows(venues, "1.0 km"));
	}

	@Test
	@Config(qualifiers = "w360dp-h2000dp")
	public void venueDetailShowsTheVenueItsShowsAndLinks() {
		AppDriver.start();
		// Opens the detail screen directly from createDetailIntent with the arguments 4 and 4, and
		// expects the Talks Room's texts and its two shows. The tall qualifier keeps all of them
		// laid out.
		GOOneFragmentActivity detail = AppDriver.launch(
				GoeventIntents.createDetailIntent(RuntimeEnvironment.getApplication(), 4, 4), GOOneFragmentActivity.class);
		List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
		for (String shown : new String[] {"Talks Room", "Old warehouse", "Workshops and talks.", "Songwriting Workshop",
				"Blue Harbour Trio"}) {
			// The failure message includes every text found, so a missing string can be told from
			// a changed one.
			assertTrue(shown + " in " + texts, texts.contains(shown));
		}
	}
}
