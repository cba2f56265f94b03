package com.allevan.android.goevent.goframework.section;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.format.CellFormatter;

/**
 * Heads the rows of each day with the day, written with a date pattern.
 */
public class DateSectioner extends CellFormatter<String> {
	private final String dateColumn;
	private final DateFormatPattern pattern;
	private int dateIndex = -1;

	public DateSectioner(Cursor cursor, String dateColumn, DateFormatPattern pattern) {
		this.dateColumn = dateColumn;
		this.pattern = pattern;
		prepare(cursor);
	}

	@Override
	public void prepare(Cursor cursor) {
		dateIndex = cursor == null ? -1 : cursor.getColumnIndex(dateColumn);
	}

	@Override
	protected String getSection(Cursor cursor) {
		return dateIndex < 0 ? null : cursor.getString(dateIndex);
	}

	@Override
	protected CharSequence formatSection(Context context, Cursor cursor, StringBuilder buffer) {
		return DateFormatter.format(context, pattern, DatabaseUtils.parseDate(getSection(cursor)));
	}
}
