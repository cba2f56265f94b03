/*
 * Checks the shows schedule screen with Robolectric. It covers the three-day date strip, today's
 * rows and the tap into an artist detail, then another day's list sorted by venue and filtered by
 * a tag. Every test starts through newProcess, and the tall screen qualifier lets all of a day's
 * rows be laid out for the text searches. The hour of the run matters: before 4:00 the list opens
 * on the previous day, so the first test switches to today before checking rows.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.GOTagPickerView;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class ScheduleFragmentTest {

	/**
	 * Calls AppDriver.newProcess before every test, so no test begins from state left by another.
	 */
	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/**
	 * Tomorrow's six shows in their default order. The same list is passed to AppDriver.listed as
	 * the titles to look for, and the venue-sorted check expects these same six reordered.
	 */
	private static final List<String> TOMORROW = Arrays.asList("Songwriting Workshop", "Blue Harbour Trio", "Nit de Foc",
			"Marina Solé", "Kilowatt Kids", "Closing Fireworks");

	@Test
	public void showsListsTodaysShowsUnderTheDateStripAndATapOpensTheTappedRow() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "shows");
		View shows = AppDriver.current(activity).getView();

		// The strip holds the festival's days: yesterday, today and tomorrow.
		Calendar day = Calendar.getInstance();
		// Starts one day back. The strip's cells are compared by day of month only, as yesterday,
		// today and tomorrow.
		day.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(3, dateCells(shows).getChildCount());
		// day advances after each cell, so cell i is compared with the date i - 1 days from now.
		// For example, a run on the 15th expects 14, 15 and 16.
		for (int i = 0; i < 3; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
			assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)),
					((TextView) dateCells(shows).getChildAt(i).findViewById(R.id.day)).getText().toString());
		}
		// Until yesterday's last show ends, at 4:00, the list opens on yesterday.
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 4) {
			assertTrue(AppDriver.shows(shows, "Kilowatt Kids"));
			dateCells(shows).getChildAt(1).performClick();
			AppDriver.idle();
		}
		// Today's rows show the time with a leading space, " 18:00 - 19:15", and leave out a show
		// of another day.
		assertTrue(AppDriver.shows(shows, "Lluna Plena"));
		assertTrue(AppDriver.shows(shows, " 18:00 - 19:15"));
		assertFalse(AppDriver.shows(shows, "The Paper Lanterns"));

		assertTrue(AppDriver.tap(shows, "Lluna Plena"));
		// The tap makes the artist detail the current fragment, and 9 is the event id of the
		// tapped row.
		ArtistDetail detail = (ArtistDetail) AppDriver.current(activity);
		assertEquals(9, detail.getGoEventId());
	}

	@Test
	public void anotherDaySortedByVenueOrFilteredByTagListsItsShowsSo() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "shows");
		View shows = AppDriver.current(activity).getView();

		// Cell 2 of the strip is tomorrow.
		dateCells(shows).getChildAt(2).performClick();
		AppDriver.idle();
		assertEquals(TOMORROW, AppDriver.listed(shows, TOMORROW));

		// Child 2 of the filter bar is the venue sort. Selecting it must also switch its text to
		// the bold default typeface.
		TextView byVenue = (TextView) ((ViewGroup) shows.findViewById(R.id.filter_view)).getChildAt(2);
		assertTrue(AppDriver.tap(shows, "BY VENUE"));
		assertTrue(byVenue.isSelected());
		assertEquals(Typeface.DEFAULT_BOLD, byVenue.getTypeface());
		assertEquals(Arrays.asList("Marina Solé", "Closing Fireworks", "Nit de Foc", "Kilowatt Kids", "Songwriting Workshop",
				"Blue Harbour Trio"), AppDriver.listed(shows, TOMORROW));

		// Child 0 of the filter bar is the tag picker. Its choices open in a popup window, found
		// as the application's latest one.
		GOTagPickerView picker = (GOTagPickerView) ((ViewGroup) shows.findViewById(R.id.filter_view)).getChildAt(0);
		picker.performClick();
		AppDriver.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppDriver.tap(popup.getContentView(), "HEADLINER"));
		// Only one of the six shows carries the HEADLINER tag, and the picker then displays the
		// chosen tag.
		assertEquals(Arrays.asList("Marina Solé"), AppDriver.listed(shows, TOMORROW));
		assertTrue(AppDriver.shows(picker, "HEADLINER"));
	}

	/**
	 * The date cells are the children of the first child of dates_listview.
	 */
	private static ViewGroup dateCells(View shows) {
		return (ViewGroup) ((ViewGroup) shows.findViewById(R.id.dates_listview)).getChildAt(0);
	}
}
