/*
 * Exercises the interactive map fragment inside the maps feature: tapping a venue's area to reach
 * its page, showing the user's own position, and adding, editing, dragging and deleting user pins.
 * Each test gets a fresh process, server and map from the @Before method. Helpers send raw touch
 * events to the map's scroll view, find shown callouts among its children, and pass an editor
 * activity's result back to the main activity. Another helper counts pin rows in the UserMarkers
 * provider to check what the map saved.
 */
package com.allevan.android.goevent.modules.interactivemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.provider.UserMarkers;
import com.allevan.android.goevent.goframework.widget.Marker;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.lang.ref.WeakReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InteractiveMapTest {

	private StandInServer server;
	private GOMainMobileActivity activity;
	private InteractiveMapFragment map;
	/**
	 * The last start-for-result request recorded by edit(); returnResult() reads it, so edit must
	 * be called first.
	 */
	private ShadowActivity.IntentForResult request;

	/** The map comes with the data update from the server; then the maps feature opens it. */
	@Before
	public void openMap() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
		activity = AppDriver.start();
		AppDriver.services();
		AppDriver.open(activity, "maps");
		// The map is a child fragment of the fragment in the content frame, hence the two fragment
		// managers.
		map = (InteractiveMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
				.getChildFragmentManager().findFragmentById(R.id.fragment);
		assertTrue(map.getView().findViewById(R.id.map_root).isShown());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void mapShowsVenuesOwnPositionAndAddsPins() throws Exception {
		// Main Stage's annotation spans 154..178 x 164..188 at the base scale.
		float zoom = map.scrollView.getScale() / map.scrollView.getBaseZoomScale();
		// Point 166,176 is the middle of that span; a down followed by an up at the same point
		// gives the view a full tap.
		touch(map.scrollView, MotionEvent.ACTION_DOWN, 166 * zoom - map.scrollView.getOffsetX(), 176 * zoom - map.scrollView.getOffsetY());
		touch(map.scrollView, MotionEvent.ACTION_UP, 166 * zoom - map.scrollView.getOffsetX(), 176 * zoom - map.scrollView.getOffsetY());
		AppDriver.idle();
		View callout = callout("Main Stage");
		callout.findViewById(R.id.map_callout).performClick();
		GOOneFragmentActivity venue = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), GOOneFragmentActivity.class);
		assertTrue(AppDriver.shows(venue.getWindow().getDecorView(), "Lluna Plena"));

		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.3905);
		here.setLongitude(2.2031);
		shadowOf(locations).simulateLocation(here);
		AppDriver.idle();
		// After the fix is idled through, the user marker is expected to be visible.
		assertTrue(map.scrollView.getUserMarker().isShown());

		map.getView().findViewById(R.id.action_bar_add).performClick();
		// The new pin is the first marker, and the provider holds one row with map_id 1 for it.
		Marker pin = map.scrollView.getMarkers().get(0);
		assertEquals("My marker", pin.title);
		assertEquals(1, rows("map_id=1"));
	}

	@Test
	public void pinsAreEditedDraggedAndDeleted() throws Exception {
		map.getView().findViewById(R.id.action_bar_add).performClick();
		Marker pin = map.scrollView.getMarkers().get(0);
		// The marker holds its view in a private WeakReference field named view; reflection reads
		// it, and get() returns null if the view has been collected.
		View pinView = ReflectionHelpers.<WeakReference<View>>getField(pin, "view").get();

		// An emptied title comes back as the placeholder title.
		EditMarkerActivity editor = edit(pinView);
		editor.titleField.setText("");
		editor.findViewById(R.id.btn_validate).performClick();
		returnResult(editor);
		assertEquals("Add a marker", pin.title);
		assertTrue(callout("Add a marker").isShown());

		// Long press, drag down by 60 px, drop: the new place is kept.
		int y = pin.positionY;
		pinView.performLongClick();
		// The touch is at the pin view's horizontal centre, 2 px above its bottom edge, so it
		// lands on the pin rather than beside it.
		float[] at = {pinView.getLeft() + pinView.getWidth() / 2f, pinView.getBottom() - 2};
		touch(map.scrollView, MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(map.scrollView, MotionEvent.ACTION_MOVE, at[0], at[1] + 60);
		touch(map.scrollView, MotionEvent.ACTION_UP, at[0], at[1] + 60);
		AppDriver.idle();
		assertTrue(pin.positionY > y);
		// The row is checked between onPause and onResume because onPause is where the moved
		// position is expected to be written.
		map.onPause();
		assertEquals(1, rows("position_y=" + pin.positionY + " AND title='Add a marker'"));
		map.onResume();

		editor = edit(pinView);
		editor.findViewById(R.id.btn_delete).performClick();
		returnResult(editor);
		assertTrue(map.scrollView.getMarkers().isEmpty());
		// A null selection counts every row, so deleting the only pin must leave the provider
		// empty.
		assertEquals(0, rows(null));
	}

	@Test
	public void aCancelledPinDragLeavesThePinOnTheMap() throws Exception {
		map.getView().findViewById(R.id.action_bar_add).performClick();
		AppDriver.idle();
		Marker pin = map.scrollView.getMarkers().get(0);
		View pinView = ReflectionHelpers.<WeakReference<View>>getField(pin, "view").get();
		pinView.performLongClick();
		float[] at = {pinView.getLeft() + pinView.getWidth() / 2f, pinView.getBottom() - 2};
		touch(map.scrollView, MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(map.scrollView, MotionEvent.ACTION_MOVE, at[0], at[1] + 60);
		touch(map.scrollView, MotionEvent.ACTION_CANCEL, at[0], at[1] + 60);
		AppDriver.idle();
		// The pin is drawn at the map point it keeps, which onPause saves.
		assertEquals((int) (pin.positionY * map.scrollView.getScale()) - map.scrollView.getOffsetY(), pinView.getBottom());
	}

	/** Taps the pin, then its callout: the editor the map starts. */
	private EditMarkerActivity edit(View pinView) {
		// Clicking the pin shows its callout, and callout(null) takes the first shown callout, so
		// this pin's callout should be the one that is up.
		pinView.performClick();
		callout(null).findViewById(R.id.map_callout).performClick();
		// Recorded as a start-for-result so returnResult can hand the same intent back with the
		// editor's result.
		request = shadowOf(activity).getNextStartedActivityForResult();
		return AppDriver.launch(request.intent, EditMarkerActivity.class);
	}

	/** The host hands the editor's result back to the activity that asked. */
	private void returnResult(EditMarkerActivity editor) {
		// The editor was built apart from the main activity, so its result code and data are
		// delivered by hand; idle then lets the map apply them.
		shadowOf(activity).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		AppDriver.idle();
	}

	/** The shown callout holding the text (any pin callout for null). */
	private View callout(String text) {
		// Callouts are looked for among the scroll view's direct children; when none matches this
		// returns null, and callers then throw NullPointerException.
		for (int i = 0; i < map.scrollView.getChildCount(); i++) {
			View child = map.scrollView.getChildAt(i);
			if (child.isShown() && child.findViewById(R.id.map_callout) != null && (text == null || AppDriver.shows(child, text))) {
				return child;
			}
		}
		return null;
	}

	private int rows(String selection) {
		// Query with no projection and the given selection; a null selection counts every pin row.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(UserMarkers.CONTENT_URI, null, selection, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime; each action goes out as a separate
		// event, so a move is a jump straight to the new point.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}
}
