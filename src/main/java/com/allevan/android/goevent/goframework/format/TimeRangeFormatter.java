/*
 * Formats a show's time span by parsing five columns of the current row and handing the parsed
 * date and time values to DateFormatter.formatTimeRange.
 */
package com.allevan.android.goevent.goframework.format;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;

/**
 * Writes a show's span with {@link DateFormatter#formatTimeRange}, from five columns: start date,
 * start time, end date, end time and the reference date.
 */
public class TimeRangeFormatter implements CursorFormatter {
	/**
	 * Read by index 0 to 4, so the array needs at least five column names in the order the class
	 * comment gives.
	 */
	private final String[] columns;

	public TimeRangeFormatter(String[] columns) {
		this.columns = columns;
	}

	@Override
	public CharSequence format(Context context, StringBuilder buffer, Cursor cursor) {
		buffer.setLength(0);
		String dateStart = android.support.v4.content.GoeventUtils.getString(cursor, columns[0]);
		// Only the start date decides whether anything is written; the other four columns are
		// passed however they parse.
		if (dateStart != null) {
			buffer.append(DateFormatter.formatTimeRange(context,
					DatabaseUtils.parseDate(dateStart),
					DatabaseUtils.parseTime(android.support.v4.content.GoeventUtils.getString(cursor, columns[1])),
					DatabaseUtils.parseDate(android.support.v4.content.GoeventUtils.getString(cursor, columns[2])),
					DatabaseUtils.parseTime(android.support.v4.content.GoeventUtils.getString(cursor, columns[3])),
					DatabaseUtils.parseDate(android.support.v4.content.GoeventUtils.getString(cursor, columns[4]))));
		}
		return buffer;
	}
}
