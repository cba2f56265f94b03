/*
 * Drives the Facebook check-in feature through the running app with Robolectric. Before each test,
 * a fresh process, the server from AppDriver.server() and the main activity are set up, and the
 * server is stopped after it. The tests open the feature by its key, then go from the friends'
 * feed or the nearby-places screen to a venue. They check that the venue screen finishes, that the
 * check-in toast appears and, for the feed, that the local check-in broadcast carries the venue
 * name.
 */
package com.allevan.android.goevent.modules.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FacebookCheckinTest {

	private StandInServer server;
	private GOMainMobileActivity activity;

	/**
	 * newProcess runs before the server and activity are made and services() after the activity
	 * exists; every test here relies on that set-up order.
	 */
	@Before
	public void start() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
		activity = AppDriver.start();
		AppDriver.services();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void feedOfCheckinsThenVenueCheckin() throws Exception {
		AppDriver.open(activity, "fbcheckins");
		View feed = activity.findViewById(R.id.content_frame);
		assertTrue(AppDriver.shows(feed, "Friends' latest places"));
		assertTrue(AppDriver.shows(feed, "Tomas Reyes"));

		// A one-slot array because the anonymous receiver can capture only effectively final
		// locals; it stays null unless a CHECKIN broadcast arrives, so a missing broadcast makes
		// the last assertion throw NullPointerException.
		final Intent[] told = new Intent[1];
		// Registered before the check-in click so a broadcast sent during the click or the
		// following idle is caught.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told[0] = intent;
			}
		}, new IntentFilter("com.allevan.android.goevent.broadcast.CHECKIN"));
		feed.findViewById(R.id.action_bar_checkin).performClick();
		// The venue picker is the activity the feed's check-in button asked to start;
		// AppDriver.launch builds it from that recorded intent.
		GOOneFragmentActivity venues = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), GOOneFragmentActivity.class);
		ListView list = (ListView) venues.findViewById(android.R.id.list);
		assertTrue(AppDriver.shows(list, "Main Stage"));
		// Position 1 is clicked, and the broadcast assertion below expects Main Stage, so that row
		// must be at position 1 in the list the server returns.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		// Lets the posted check-in work, the toast and the broadcast run before the assertions
		// read them.
		AppDriver.idle();

		assertTrue(venues.isFinishing());
		assertEquals("You checked in!", AppDriver.toast());
		assertEquals("Main Stage", told[0].getStringExtra("com.allevan.android.goevent.broadcast.CHECKIN_VENUE_NAME"));
	}

	@Test
	public void pullOverTheClickableRowsRefreshesTheFeed() throws Exception {
		AppDriver.open(activity, "fbcheckins");
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter before = list.getAdapter();
		// The refresh must install a new adapter rather than update the old one for assertNotSame
		// to pass, and the reloaded rows must still hold the same friend's entry.
		AppDriver.pull(list);
		AppDriver.idle();
		assertNotSame(before, list.getAdapter());
		assertTrue(AppDriver.shows(list, "Tomas Reyes"));
	}

	@Test
	public void nearbyPlacesKeepTheFestivalPlaces() throws Exception {
		// The intent the map's check-in item builds when the location mode is not local.
		Bundle extras = new Bundle();
		// Asks the nearby-places screen to finish itself after a successful check-in; the
		// isFinishing assertion depends on it.
		extras.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled before the screen is launched, so the screen starts with an
		// active provider to listen to.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		GOOneFragmentActivity nearby = AppDriver.launch(android.support.v4.content.GoeventUtils.createModalFragmentActivity(activity,
				NearbyPlacesFragment.class, extras), GOOneFragmentActivity.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.3905);
		here.setLongitude(2.2001);
		// The simulated fix is delivered after launch, and idle runs the work it triggers before
		// the list is read.
		shadowOf(locations).simulateLocation(here);
		AppDriver.idle();

		ListView list = (ListView) nearby.findViewById(android.R.id.list);
		// The list must show the festival place and leave out the other one, as the test name
		// says.
		assertTrue(AppDriver.shows(list, "Pine Stage"));
		assertFalse(AppDriver.shows(list, "Harbour Cafe"));
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		AppDriver.idle();
		assertTrue(nearby.isFinishing());
		assertEquals("You checked in!", AppDriver.toast());
	}

}
