/*
 * Inflates the month calendar in a plain Robolectric activity and gives it a two-month range with
 * one entry crossing the end of January. It checks the entry's tags on the day cells, a click
 * inside the month, a click on a cell of the next month, and the previous-month button. The
 * listener appends a date, then its item list, so each pair of elements in picks is one callback.
 */
package com.allevan.android.goevent.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The month calendar: days covered by an entry, and its cells outside the month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatePickerCalendarViewTest {

	/** The day cell at index i of the grid (the grid of January 2030 starts on Sunday 30 December). */
	static View cell(DatePickerCalendarView<String> calendar, int i) {
		// Skips row 0 of calendar_table (1 + i / 7) and takes column i % 7. For example, i = 31
		// gives row 5, column 3, which is 30 January, since index 2 is 1 January.
		return ((ViewGroup) ((ViewGroup) calendar.findViewById(R.id.calendar_table)).getChildAt(1 + i / 7)).getChildAt(i % 7);
	}

	@Test
	public void entryAcrossTheMonthEndTagsEachDayAndItsCellInTheNextMonthPages() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		@SuppressWarnings("unchecked")
		DatePickerCalendarView<String> calendar = (DatePickerCalendarView<String>) LayoutInflater.from(activity)
				.inflate(R.layout.go_month_calendar, null);
		final List<Object> picks = new ArrayList<Object>();
		calendar.addListener(new CalendarCallback<String>() {
			@Override
			public void onDatesSelected(Date date, List<String> items) {
				picks.add(date);
				picks.add(items);
			}
		});
		// The range is 1 January to 28 February 2030; GregorianCalendar months are zero-based, so
		// 0 is January.
		calendar.setDateRange(new GregorianCalendar(2030, 0, 1).getTime(), new GregorianCalendar(2030, 1, 28).getTime());
		List<CalendarEntry<String>> entries = new ArrayList<CalendarEntry<String>>();
		// The entry runs from 30 January to 1 February, so cells 31 to 33 carry its tag, including
		// 1 February, which is shown after the month.
		entries.add(new CalendarEntry<String>("gig", new GregorianCalendar(2030, 0, 30).getTime(), new GregorianCalendar(2030, 1, 1).getTime()));
		calendar.addItemRanges(entries);

		assertEquals("30", ((TextView) cell(calendar, 31)).getText().toString());
		// Cell 30, 29 January, lies before the entry and has no tag.
		assertNull(cell(calendar, 30).getTag());
		assertEquals(Arrays.asList("gig"), cell(calendar, 31).getTag());
		assertEquals(Arrays.asList("gig"), cell(calendar, 32).getTag());
		assertEquals(Arrays.asList("gig"), cell(calendar, 33).getTag());

		// Clicking a day inside the month selects it and reports that date with the items on it.
		cell(calendar, 31).performClick();
		assertTrue(cell(calendar, 31).isSelected());
		assertEquals(Arrays.asList(new GregorianCalendar(2030, 0, 30).getTime(), Arrays.asList("gig")), picks);

		// 1 February, shown after January, turns the page and tells the listeners, with no pick.
		cell(calendar, 33).performClick();
		// After the page turns, 1 February is at index 5, since February's grid begins on Sunday
		// 27 January.
		assertEquals(Arrays.asList(new GregorianCalendar(2030, 1, 1).getTime(), null), picks.subList(2, 4));
		assertTrue(((TextView) calendar.findViewById(R.id.calendar_title)).getText().toString().startsWith("February"));
		assertEquals(Arrays.asList("gig"), cell(calendar, 5).getTag());
		assertEquals("1", ((TextView) cell(calendar, 5)).getText().toString());

		// The header's button turns back to January and gives its first day.
		calendar.findViewById(R.id.buttonPrevious).performClick();
		// Paging back reports January's first day with null items, not the day picked before.
		assertEquals(Arrays.asList(new GregorianCalendar(2030, 0, 1).getTime(), null), picks.subList(4, 6));
	}
}
