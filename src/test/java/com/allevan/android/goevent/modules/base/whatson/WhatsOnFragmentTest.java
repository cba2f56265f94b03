/*
 * Tests the "what's on" popup opened from the action-bar button. setUp starts the app and writes a
 * test venue (id 99) and two events (ids 98 and 99) straight into the app's database. Each test
 * then adds Shows rows through show, timed in minutes from now, so the popup's "now" and "next"
 * states follow the real clock. The tests cover a show on now with the next one, a list long
 * enough to scroll, and the states with no show on now.
 */
package com.allevan.android.goevent.modules.base.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.modules.timeline.DayTimelineFragment;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WhatsOnFragmentTest {

	private GOMainMobileActivity activity;
	/**
	 * The app's own database, so the rows inserted here are the ones the popup reads.
	 */
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		activity = AppDriver.start();
		db = DatabaseHelper.getInstance(activity).getDatabase();
		db.execSQL("INSERT INTO Venues (_id, title) VALUES (99, 'Test Stage')");
		// One statement inserts both events through a multi-row VALUES list.
		db.execSQL("INSERT INTO Events (_id, title) VALUES (98, 'Sunset Session'), (99, 'Night Session')");
	}

	/** A show at the test stage, from minutes before now to minutes after it. */
	private void show(int id, int event, int fromMinutes, int toMinutes) {
		// The offsets are minutes from now. For example, -10 and 50 give a show that started ten
		// minutes ago and ends in fifty, so it is on now. The 60000L literal keeps the product a
		// long.
		Date start = new Date(System.currentTimeMillis() + fromMinutes * 60000L);
		Date end = new Date(System.currentTimeMillis() + toMinutes * 60000L);
		// The show's start date fills both ref_date and date_start, object_id is the event id, and
		// the venue is always 99.
		db.execSQL("INSERT INTO Shows (_id, object_type, object_id, venue_id, ref_date, date_start, time_start, date_end, time_end)"
				+ " VALUES (?, 0, ?, 99, ?, ?, ?, ?, ?)", new Object[] { id, event, DatabaseUtils.formatDate(start),
				DatabaseUtils.formatDate(start), time(start), DatabaseUtils.formatDate(end), time(end) });
	}

	private static String time(Date date) {
		// Locale.US keeps the digits and format fixed whatever the default locale is.
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(date);
	}

	private View openPopup() {
		// idle lets the click build the popup before its view is looked up.
		activity.findViewById(R.id.whatson_button).performClick();
		AppDriver.idle();
		return activity.findViewById(R.id.popup_whatson);
	}

	/** The action-bar button shows the show on now and the next one there; the footer opens the day timetable. */
	@Test
	public void popupShowsNowAndNextAndOpensTimetable() {
		// Show 990 runs from 10 minutes ago to 50 minutes ahead, and show 991 starts at 60 minutes
		// at the same venue, so 991 is the next show.
		show(990, 98, -10, 50);
		show(991, 99, 60, 120);
		View popup = openPopup();
		TextManager texts = TextManager.getInstance(activity);
		assertTrue(AppDriver.shows(popup, "Sunset Session"));
		// The expected "next" time is the same 60-minute offset that show 991 used, formatted to
		// hours and minutes.
		Date next = new Date(System.currentTimeMillis() + 60 * 60000L);
		assertTrue(AppDriver.shows(popup, texts.getText(50209) + ", "
				+ String.format(texts.getText(50207), new SimpleDateFormat("HH:mm", Locale.US).format(next))));

		ArrayList<View> found = new ArrayList<View>();
		// The footer is found by its text inside popup_frame, and clicking it starts the day
		// timetable.
		activity.findViewById(R.id.popup_frame).findViewsWithText(found, texts.getText(50203), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GOOneFragmentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(DayTimelineFragment.class, intent.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		// The date passed is the festival date that ShowDates picks for today.
		assertEquals(ShowDates.from(activity).findDate(new Date()), intent.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS")
				.getSerializable("com.allevan.android.goevent.DATE"));
	}

	/** On a phone screen, six venues' rows scroll in the popup and its footer stays whole. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void manyRowsScrollAndKeepTheFooterReadable() {
		show(990, 98, -10, 50);
		// Each of the venues 91 to 96 gets a copy of show 990 with id venue + 900, so ids 991 to
		// 996 come from the INSERT ... SELECT. Seven venues then have a show on now.
		for (int venue = 91; venue <= 96; venue++) {
			db.execSQL("INSERT INTO Venues (_id, title) VALUES (?, ?)", new Object[] { venue, "Stage " + venue });
			db.execSQL("INSERT INTO Shows (_id, object_type, object_id, venue_id, ref_date, date_start, time_start, date_end, time_end)"
					+ " SELECT ? + 900, object_type, object_id, ?, ref_date, date_start, time_start, date_end, time_end FROM Shows"
					+ " WHERE _id = 990", new Object[] { venue, venue });
		}
		View popup = openPopup();
		ListView list = (ListView) popup.findViewById(R.id.list);
		// There is at least one row per venue with a show on now.
		assertTrue(list.getCount() >= 7);
		// A last visible position below the final index proves that some rows lie off-screen on
		// the 640dp screen.
		assertTrue(list.getLastVisiblePosition() < list.getCount() - 1);

		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(R.id.popup_frame).findViewsWithText(found, TextManager.getInstance(activity).getText(50203),
				View.FIND_VIEWS_WITH_TEXT);
		TextView footer = (TextView) found.get(0);
		// The footer is at least one text line plus its padding tall, so its line is not cut off.
		assertTrue(footer.getHeight() + " px", footer.getHeight() >= footer.getLineHeight() + footer.getPaddingTop() + footer.getPaddingBottom());
	}

	/** With nothing left the popup says the event is over; with nothing on now, it gives the next show's day and time. */
	@Test
	public void popupStatesWithoutShowOnNow() {
		// With no shows left at all, the popup shows its event-over view instead of the list.
		db.execSQL("DELETE FROM Shows");
		View popup = openPopup();
		assertTrue(popup.findViewById(R.id.event_is_over).isShown());
		assertTrue(!popup.findViewById(R.id.list).isShown());

		// One more click comes before the insert and another after it. The assertions below then
		// read the same popup view found above.
		openPopup();
		// From 90 to 150 minutes ahead: nothing is on now but a show remains, so the empty layout
		// shows that show's start time.
		show(992, 99, 90, 150);
		openPopup();
		assertTrue(popup.findViewById(R.id.layout_empty).isShown());
		assertTrue(AppDriver.shows(popup.findViewById(R.id.text_next_show_time),
				new SimpleDateFormat("HH:mm", Locale.US).format(new Date(System.currentTimeMillis() + 90 * 60000L))));
	}
}
