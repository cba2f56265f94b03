/*
 * Tests the timetable's day grid against the database. The view must have one row per venue in the
 * venues' sort order, cells placed at their venue's row and at their start time on the hour scale,
 * and a now line only while the day's shows run. Other tests open a day from the date strip, open
 * after the festival has ended, and open a day with no shows at all. cells maps each grid cell by
 * its title. moveFestival shifts the data in the shared database and must be undone, which the
 * test does in a finally block.
 */
package com.allevan.android.goevent.modules.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.widget.GODatePickerView;
import com.allevan.android.goevent.modules.timeline.content.HorizontalTimelineContent;
import com.allevan.android.goevent.modules.timeline.content.TwoDTimelineContent;
import com.allevan.android.goevent.modules.timeline.content.VerticalTimelineContent;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The timetable feature: the day grid of the festival day of now. */
@RunWith(RobolectricTestRunner.class)
public class DayTimelineFragmentTest {

	@Test
	public void timetableHasARowPerVenueShowsPlacedByTimeAndTheNowLine() {
		Intent intent = AppDriver.open(AppDriver.start(), "timetable");
		// The day the timetable opens on travels in the intent's argument bundle under the DATE
		// key.
		Date day = (Date) ((Bundle) intent.getParcelableExtra("com.allevan.android.goevent.activity.EXTRA_ARGS"))
				.getSerializable("com.allevan.android.goevent.DATE");
		View root = AppDriver.launch(intent, GOOneFragmentActivity.class).getWindow().getDecorView();

		// What the database holds for that day: the venues in their order, each show's venue, and
		// the span of the day (a show without an end lasts two hours).
		List<String> venues = new ArrayList<String>();
		Map<String, String> venueOf = new HashMap<String, String>();
		// Distinct venues are kept in the order of their first show, which follows
		// Venues.sort_order; venueOf maps each show title to its venue, and a repeated title keeps
		// its last venue.
		Cursor shows = DatabaseHelper.getInstance(root.getContext()).getDatabase().rawQuery("SELECT ShowsExtended.object_title,"
				+ " Venues.title FROM ShowsExtended, Venues WHERE ShowsExtended.venue_id = Venues._id AND ShowsExtended.ref_date = ?"
				+ " ORDER BY Venues.sort_order", new String[] { DatabaseUtils.formatDate(day) });
		while (shows.moveToNext()) {
			venueOf.put(shows.getString(0), shows.getString(1));
			if (!venues.contains(shows.getString(1))) {
				venues.add(shows.getString(1));
			}
		}
		shows.close();
		// The earliest start and the latest end of the day, where a show with no end time counts
		// as ending two hours after it starts.
		Cursor span = DatabaseHelper.getInstance(root.getContext()).getDatabase().rawQuery("SELECT MIN(datetime(date_start,"
				+ " time_start)), MAX(CASE WHEN time_end IS NULL THEN datetime(date_start, time_start, '+2 hour') ELSE"
				+ " datetime(date_end, time_end) END) FROM Shows WHERE ref_date = ?", new String[] { DatabaseUtils.formatDate(day) });
		span.moveToFirst();
		// This format matches SQLite's datetime text, so comparing the strings compares the times.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Both ends are inclusive, so the line must show exactly at the first start or the last
		// end.
		boolean during = now.compareTo(span.getString(0)) >= 0 && now.compareTo(span.getString(1)) <= 0;
		span.close();

		ViewGroup rows = AppDriver.find(root, VerticalTimelineContent.class);
		List<String> rowTitles = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			rowTitles.add(((TextView) rows.getChildAt(i)).getText().toString());
		}
		// Each row child is a TextView holding a venue title, in the same order as the query.
		assertEquals(venues, rowTitles);

		ViewGroup hours = AppDriver.find(root, HorizontalTimelineContent.class);
		Map<Integer, Integer> hourX = new HashMap<Integer, Integer>();
		for (int i = 0; i < hours.getChildCount(); i++) {
			String hour = ((TextView) hours.getChildAt(i)).getText().toString();
			// The label's last character is dropped before parsing, mapping each hour to its
			// label's left edge.
			hourX.put(Integer.parseInt(hour.substring(0, hour.length() - 1)), hours.getChildAt(i).getLeft());
		}
		// The hour width assumes at least two labels, evenly spaced.
		int hourWidth = hours.getChildAt(1).getLeft() - hours.getChildAt(0).getLeft();
		ViewGroup grid = AppDriver.find(root, TwoDTimelineContent.class);
		assertTrue(grid.getChildCount() > 0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			String title = ((TextView) cell.findViewById(com.allevan.android.cruilla.R.id.title)).getText().toString();
			String[] start = ((TextView) cell.findViewById(com.allevan.android.cruilla.R.id.subtitle)).getText().toString().split(":");
			// A cell's top must equal the top of its venue's row.
			assertEquals(title, rows.getChildAt(venues.indexOf(venueOf.get(title))).getTop(), cell.getTop());
			// With hourWidth 120, a show at 21:30 is expected at hourX(21) + 30 * 120 / 60 =
			// hourX(21) + 60; the 1 px tolerance absorbs integer rounding.
			int x = hourX.get(Integer.parseInt(start[0])) + Integer.parseInt(start[1]) * hourWidth / 60;
			assertTrue(title, Math.abs(cell.getLeft() - x) <= 1);
		}

		TimelineWhatson nowLine = AppDriver.find(root, TimelineWhatson.class);
		assertEquals(during, nowLine.getVisibility() == View.VISIBLE);
		if (during) {
			// Characters 11 to 16 of the formatted now are HH:mm.
			assertEquals(now.substring(11, 16), ((TextView) ReflectionHelpers.getField(nowLine, "timeView")).getText().toString());
		}
		// A day that has shows must not show the empty state.
		assertFalse(AppDriver.find(root, StatefulView.class).isShown());
	}

	/** The cells of the grid by title. */
	static Map<String, View> cells(View root) {
		// Cells with the same title overwrite each other, so the last one wins.
		ViewGroup grid = AppDriver.find(root, TwoDTimelineContent.class);
		Map<String, View> cells = new HashMap<String, View>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			cells.put(((TextView) grid.getChildAt(i).findViewById(com.allevan.android.cruilla.R.id.title)).getText().toString(),
					grid.getChildAt(i));
		}
		return cells;
	}

	@Test
	public void stripButtonOpensTheDayWhoseLateShowsRunPastMidnight() {
		GOMainMobileActivity activity = AppDriver.start();
		GODatePickerView strip = (GODatePickerView) activity.findViewById(com.allevan.android.cruilla.R.id.date_picker);
		((ViewGroup) ((ViewGroup) strip.findViewById(com.allevan.android.cruilla.R.id.dates_listview)).getChildAt(0)).getChildAt(1).performClick();
		AppDriver.idle();
		// The left button opens the timetable, and the intent's date must be the day selected on
		// the strip.
		strip.findViewById(com.allevan.android.cruilla.R.id.left_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(strip.getSelectedDate(), ((Bundle) intent.getParcelableExtra("com.allevan.android.goevent.activity.EXTRA_ARGS"))
				.getSerializable("com.allevan.android.goevent.DATE"));
		View root = AppDriver.launch(intent, GOOneFragmentActivity.class).getWindow().getDecorView();
		// Scrolling to the start makes the early cells present in the grid.
		AppDriver.find(root, TimelineGridView.class).scrollTo(0, 0);
		AppDriver.idle();
		assertTrue(cells(root).containsKey("Vinyl Market"));

		// At the end of the day only the late cells are kept; a show ending after midnight, and
		// one without an end, each last two hours.
		AppDriver.find(root, TimelineGridView.class).scrollTo(Integer.MAX_VALUE, 0);
		// The scroll takes effect only once idle runs.
		AppDriver.idle();
		ViewGroup hours = AppDriver.find(root, HorizontalTimelineContent.class);
		int hourWidth = hours.getChildAt(1).getLeft() - hours.getChildAt(0).getLeft();
		Map<String, View> late = cells(root);
		assertFalse(late.containsKey("Vinyl Market"));
		// A 2 px tolerance is allowed against exactly two hour widths.
		assertTrue(Math.abs(late.get("Orquestra Mediterrània").getWidth() - 2 * hourWidth) <= 2);
		assertTrue(Math.abs(late.get("DJ Tramuntana").getWidth() - 2 * hourWidth) <= 2);
	}

	@Test
	public void afterTheFestivalTheTimetableOpensOnItsFirstDay() {
		GOMainMobileActivity activity = AppDriver.start();
		// Moving everything 10 days back puts today after the festival; the finally block moves it
		// forward again even if an assertion fails.
		moveFestival(activity, "-10 day");
		try {
			Intent intent = AppDriver.open(activity, "timetable");
			Date day = (Date) ((Bundle) intent.getParcelableExtra("com.allevan.android.goevent.activity.EXTRA_ARGS"))
					.getSerializable("com.allevan.android.goevent.DATE");
			// Once the festival is over, the timetable opens on its first date and that day still
			// has cells.
			assertEquals(ShowDates.from(activity).getFirstDate(), day);
			assertFalse(cells(AppDriver.launch(intent, GOOneFragmentActivity.class).getWindow().getDecorView()).isEmpty());
		} finally {
			moveFestival(activity, "+10 day");
		}
	}

	/** Moves the shows and the festival's configured dates by the given days, as an update would. */
	private static void moveFestival(GOMainMobileActivity activity, String days) {
		AppDriver.moveShows(days);
		// SQLite's date(value, '-10 day') shifts each stored start and end date, so the configured
		// dates move with the shows.
		DatabaseHelper.getInstance(activity).getDatabase().execSQL("UPDATE AppConfiguration SET value = date(value, ?)"
				+ " WHERE config_key IN ('general_date_start', 'general_date_end')", new Object[] { days });
		((GoeventApplication) activity.getApplication()).initManagers();
	}

	@Test
	public void dayWithoutShowsShowsTheEmptyState() {
		Bundle arguments = new Bundle();
		// 5 days of 86400000 ms from now, a day on which the test expects no shows.
		arguments.putSerializable("com.allevan.android.goevent.DATE", new Date(System.currentTimeMillis() + 5 * 86400000L));
		View root = AppDriver.launch(GoeventUtils.createModalFragmentActivity(AppDriver.start(), GOOneFragmentActivity.class,
				DayTimelineFragment.class, arguments), GOOneFragmentActivity.class).getWindow().getDecorView();
		assertTrue(AppDriver.find(root, StatefulView.class).isShown());
		assertTrue(AppDriver.shows(root, "Nothing to show"));
		// With no shows, no TimelineView is built at all.
		assertEquals(null, AppDriver.find(root, TimelineView.class));
	}
}
