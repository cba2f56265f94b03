/*
 * Tests the discover grid's sections, cells and taps before, during and after the festival. The
 * phase is set in one of two ways: by rewriting the start and end dates in the AppConfiguration
 * table and reinitialising the app's managers, or by shifting every show's time with
 * AppDriver.moveShows. Cells are read back from the CellViewHolder tags found by walking the
 * grid's view tree. DatabaseHelper keeps the database between tests, so tearDown restores the
 * dates and each show shift is undone in finally.
 */
package com.allevan.android.goevent.modules.base.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/**
 * The tall w360dp-h2000dp screen gives the grid room to lay out many cells at once.
 * LazyApplication ON delays creating the application until it is first used.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverFragmentTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/**
	 * Only the first test sets server, so tearDown checks for null before stopping it.
	 */
	private StandInServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		// The database outlives the test (DatabaseHelper keeps it): the festival's dates go back.
		festivalStartsIn(-1);
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL(
				"UPDATE AppConfiguration SET value = date('now', 'localtime', ?) WHERE config_key = ?", new Object[] {"+1 day", "general_date_end"});
	}

	@Test
	public void duringTheFestivalTheGridListsTheDiscoverableShowsByDayAndATapOpensTheDetail() throws Exception {
		server = AppDriver.server();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "discover");
		DiscoverFragment discover = (DiscoverFragment) AppDriver.current(activity);
		draw(activity);

		assertTrue(AppDriver.shows(discover.getView(), "20:00 - Main Stage"));
		assertFalse(AppDriver.shows(discover.getView(), "The Quiet Engines"));
		// Counts the sections that carry a date and expects 3. It also checks that at least one
		// section uses the before/during header image.
		int dates = 0;
		boolean timingHeader = false;
		for (SectionHeader section : discover.sections) {
			dates += section.date != null ? 1 : 0;
			timingHeader |= "discover_header_beforeduring_eng".equals(section.headerImage);
		}
		assertEquals(3, dates);
		assertTrue(timingHeader);

		// Marina Solé's show is a headliner and her artist links a Deezer playlist.
		CellViewHolder marina = cell(discover, "Marina Solé");
		// The headliner's cell has a tag background of 0xFFD81B60. Its player button is visible
		// because the artist links a playlist, while the other artist's cell has the button GONE.
		assertEquals(0xFFD81B60, ((ColorDrawable) marina.tagView.getBackground()).getColor());
		assertEquals(View.VISIBLE, marina.playerButton.getVisibility());
		assertEquals(View.GONE, cell(discover, "Blue Harbour Trio").playerButton.getVisibility());
		// The image arrives asynchronously. The loop polls up to 50 times, 100 ms apart, so at
		// most about 5 s. Each pass idles the looper and stops once the cell holds a bitmap 320
		// pixels wide.
		for (int i = 0; i < 50 && !(marina.image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) marina.image.getDrawable()).getBitmap().getWidth() == 320); i++) {
			Thread.sleep(100);
			AppDriver.idle();
		}
		assertEquals(320, ((BitmapDrawable) marina.image.getDrawable()).getBitmap().getWidth());

		// Started services are drained in order until one carries the artist's playlist URL. If
		// the loop ends on null, no such service was started.
		marina.playerButton.performClick();
		AppDriver.idle();
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (service != null && !"http://www.deezer.com/playlist/1000102".equals(service.getStringExtra("com.allevan.android.goevent.service.URL")));
		assertNotNull(service);

		// Tapping the title must make ArtistDetail the current fragment, with goevent id 2 and the
		// artist's text shown.
		assertTrue(AppDriver.tap(discover.getView(), "Marina Solé"));
		ArtistDetail detail = (ArtistDetail) AppDriver.current(activity);
		assertEquals(2, detail.getGoEventId());
		assertTrue(AppDriver.shows(detail.getView(), "Bright pop songs written on a small boat."));
	}

	@Test
	public void beforeAndAfterTheFestivalTheGridListsTheDiscoverableArtistsAndEventsUnderOneHeaderImage() {
		GOMainMobileActivity activity = AppDriver.start();
		// Moving the dates 10 days ahead puts today before the festival. Discover is opened only
		// after the change.
		festivalStartsIn(10);
		AppDriver.open(activity, "discover");
		DiscoverFragment discover = (DiscoverFragment) AppDriver.current(activity);
		draw(activity);
		assertEquals(1, discover.sections.size());
		assertEquals("discover_header_beforeduring_eng", discover.sections.get(0).headerImage);
		// Before the festival there is one section of 11 cells, with headliners first. No cell
		// shows a stage time, so "Main Stage" must not appear.
		assertEquals(11, discover.sections.get(0).count);
		// Headliners: sort order first, events and artists together.
		assertEquals("Opening Parade", cellAt(discover, 0).titleView.getText().toString());
		assertEquals("The Paper Lanterns", cellAt(discover, 1).titleView.getText().toString());
		assertFalse(AppDriver.shows(discover.getView(), "Main Stage"));

		// Moving the dates 10 days back puts today after the festival. A fresh activity is started
		// before discover is opened again.
		festivalStartsIn(-10);
		activity = AppDriver.start();
		AppDriver.open(activity, "discover");
		discover = (DiscoverFragment) AppDriver.current(activity);
		draw(activity);
		assertEquals("discover_header_after_eng", discover.sections.get(0).headerImage);
		assertTrue(AppDriver.shows(discover.getView(), "Closing Fireworks"));
	}

	@Test
	public void duringTheFestivalWithEveryShowOverTheGridTurnsToTheAfterList() {
		GOMainMobileActivity activity = AppDriver.start();
		// Every show moves back 5 days while the festival dates stay in progress. finally moves
		// the shows forward 5 days, so later tests see the original times even if an assertion
		// fails.
		AppDriver.moveShows("-5 day");
		try {
			AppDriver.open(activity, "discover");
			DiscoverFragment discover = (DiscoverFragment) AppDriver.current(activity);
			assertEquals("discover_header_after_eng", discover.sections.get(0).headerImage);
			assertTrue(AppDriver.shows(discover.getView(), "Closing Fireworks"));
		} finally {
			AppDriver.moveShows("+5 day");
		}
	}

	/** Draws the screen, as a device does as soon as it shows. */
	private static void draw(GOMainMobileActivity activity) {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's current width and height. Drawing onto it runs the
		// same draw pass a device would.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Sets the festival's configured dates to days from today, as a schedule update would. */
	private static void festivalStartsIn(int days) {
		GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		// SQLite's date('now', 'localtime', '<n> day') does the arithmetic: with days = 10, both
		// keys get today's date plus ten days. initManagers runs after the update.
		DatabaseHelper.getInstance(app).getDatabase().execSQL(
				"UPDATE AppConfiguration SET value = date('now', 'localtime', ?) WHERE config_key IN ('general_date_start', 'general_date_end')",
				new Object[] {days + " day"});
		app.initManagers();
	}

	private static CellViewHolder cell(DiscoverFragment discover, String title) {
		// Scans every cell under the grid and throws an AssertionError naming the title when none
		// matches.
		for (CellViewHolder cell : cells(discover.gridView, new java.util.ArrayList<CellViewHolder>())) {
			if (title.equals(cell.titleView.getText().toString())) {
				return cell;
			}
		}
		throw new AssertionError("no cell " + title);
	}

	/**
	 * The index counts cells in view-tree order. If fewer cells are shown, get throws
	 * IndexOutOfBoundsException.
	 */
	private static CellViewHolder cellAt(DiscoverFragment discover, int index) {
		return cells(discover.gridView, new java.util.ArrayList<CellViewHolder>()).get(index);
	}

	/** The cells shown under view, in order. */
	private static java.util.List<CellViewHolder> cells(View view, java.util.List<CellViewHolder> cells) {
		// A view tagged with a CellViewHolder counts as a cell, and its children are not searched.
		// Other ViewGroups are searched child by child, appending to the same list, which is
		// returned.
		if (view.getTag() instanceof CellViewHolder) {
			cells.add((CellViewHolder) view.getTag());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				cells(((ViewGroup) view).getChildAt(i), cells);
			}
		}
		return cells;
	}
}
