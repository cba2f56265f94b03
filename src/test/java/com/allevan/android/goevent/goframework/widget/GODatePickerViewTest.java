/*
 * Checks the month calendar of the shows screen's date picker against a fourteen-day schedule.
 * Extra shows and a later end date are written into the database, the managers are rebuilt and the
 * main activity is started. The calendar popup is then read cell by cell, and yesterday's cell is
 * picked. The database changes outlive the test, so the outer test undoes them in a finally block
 * even when an assertion fails.
 */
package com.allevan.android.goevent.goframework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.CalendarDate;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The date strip of the shows screen in month mode: its calendar. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GODatePickerViewTest {

	/** The titles of the list's rows, in order. */
	private static List<String> titles(ListView list) {
		// Items that are not cursors are skipped; getColumnIndexOrThrow fails the test if a row
		// lacks the Title column.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Cursor) {
				titles.add(((Cursor) item).getString(((Cursor) item).getColumnIndexOrThrow("Title")));
			}
		}
		return titles;
	}

	@Test
	public void monthCalendarMarksTheShowDaysAndAPickSelectsIt() throws Exception {
		// A festival of 14 days: one show a day after the sample's three (taken out again at the end,
		// as the database helper outlives the test).
		AppDriver.newProcess();
		GoeventApplication application = (GoeventApplication) RuntimeEnvironment.getApplication();
		try {
			monthCalendar(application);
		} finally {
			// Removes every show with an id above 20, which has to cover all the added rows and
			// none of the sample's; the end date goes back to tomorrow.
			DatabaseHelper.getInstance(application).getDatabase().execSQL("DELETE FROM Shows WHERE _id > 20");
			DatabaseHelper.getInstance(application).getDatabase().execSQL("UPDATE AppConfiguration SET value = date('now',"
					+ " 'localtime', '+1 day') WHERE config_key = 'general_date_end'");
		}
	}

	private static void monthCalendar(GoeventApplication application) {
		// i runs from 2 to 12, adding 11 shows, one per day. With the sample's three days,
		// yesterday to tomorrow, this gives 14 days, from yesterday to 12 days ahead.
		for (int i = 2; i <= 12; i++) {
			DatabaseHelper.getInstance(application).getDatabase().execSQL("INSERT INTO Shows (object_type, object_id, venue_id,"
					+ " ref_date, date_start, time_start, sort_order) VALUES (2, 1, 1, date('now', 'localtime', ?), date('now',"
					+ " 'localtime', ?), '20:00:00', 1)", new Object[] { "+" + i + " day", "+" + i + " day" });
		}
		// The end date moves with the shows, and initManagers has to run after these writes so the
		// managers read the new schedule before the activity starts.
		DatabaseHelper.getInstance(application).getDatabase().execSQL("UPDATE AppConfiguration SET value = date('now',"
				+ " 'localtime', '+12 day') WHERE config_key = 'general_date_end'");
		application.initManagers();
		GOMainMobileActivity activity = AppDriver.start();
		GODatePickerView picker = (GODatePickerView) activity.findViewById(R.id.date_picker);

		picker.monthButton.performClick();
		assertTrue(picker.popupWindow.isShowing());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) picker.calendarView.getBackground()).getColor());
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Cells are matched by their day-of-month text only; among 14 consecutive marked days no
		// number repeats, so at most one marked cell matches.
		String day = String.valueOf(yesterday.get(Calendar.DAY_OF_MONTH));
		Button pick = null;
		int marked = 0;
		ViewGroup table = (ViewGroup) picker.calendarView.findViewById(R.id.calendar_table);
		// Row 0 of the table is skipped; each later row is a week of Buttons.
		for (int row = 1; row < table.getChildCount(); row++) {
			ViewGroup week = (ViewGroup) table.getChildAt(row);
			for (int column = 0; column < week.getChildCount(); column++) {
				Button cell = (Button) week.getChildAt(column);
				// A cell's tag holds its show dates or null. Its bottom compound drawable, index
				// 3, is a marker whose colour must be non-zero exactly when the tag is set.
				List<CalendarDate> items = (List<CalendarDate>) cell.getTag();
				int marker = ((ShapeDrawable) cell.getCompoundDrawables()[3]).getPaint().getColor();
				assertEquals(items != null, marker != 0);
				if (items != null) {
					marked++;
					Calendar date = Calendar.getInstance();
					date.setTime(items.get(0).date);
					// The cell's text must be the day of month of its first date.
					assertEquals(cell.getText().toString(), String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
					if (cell.getText().toString().equals(day)) {
						pick = cell;
					}
				}
			}
		}
		// Only bounds are checked, since the month shown need not hold all 14 days; some cells,
		// but not all, must be marked.
		assertTrue(marked > 1 && marked < 42);

		pick.performClick();
		AppDriver.idle();
		assertTrue(pick.isSelected());
		assertFalse(picker.popupWindow.isShowing());
		// Yesterday is the first show date, so picking it selects position 0, and the list shows
		// yesterday's five shows in order.
		assertEquals(0, picker.selectedPosition);
		assertEquals(Arrays.asList("Opening Parade", "Nit de Foc", "The Paper Lanterns", "DJ Tramuntana", "Kilowatt Kids"),
				titles((ListView) activity.findViewById(android.R.id.list)));
	}
}
