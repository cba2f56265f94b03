/*
 * Formats a date, time or date-time column through DateFormatter with a fixed pattern; an
 * unparsable value writes nothing.
 */
package com.allevan.android.goevent.goframework.format;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;

import java.util.Date;

/**
 * Writes a column holding a date, a time or both, with a date pattern.
 */
public class DateColumnFormatter implements CursorFormatter {
	private final String column;
	private final DateFormatPattern pattern;

	public DateColumnFormatter(String column, DateFormatPattern pattern) {
		this.column = column;
		this.pattern = pattern;
	}

	@Override
	public CharSequence format(Context context, StringBuilder buffer, Cursor cursor) {
		buffer.setLength(0);
		String value = android.support.v4.content.GoeventUtils.getString(cursor, column);
		// Tries the fullest form first, then date only, then time only; the first that parses
		// wins.
		Date date = DatabaseUtils.parseDateTime(value);
		if (date == null) {
			date = DatabaseUtils.parseDate(value);
		}
		if (date == null) {
			date = DatabaseUtils.parseTime(value);
		}
		// A value no parser accepts leaves the buffer empty.
		if (date != null) {
			buffer.append(DateFormatter.format(context, pattern, date));
		}
		return buffer;
	}
}
