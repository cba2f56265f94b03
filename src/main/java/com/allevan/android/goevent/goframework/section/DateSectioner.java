/*
 * Groups rows by the value of a date column through GroupedCellFormatter, and writes each group's
 * header as that date formatted with the given pattern.
 */
package com.allevan.android.goevent.goframework.section;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.cells.GroupedCellFormatter;

/**
 * Heads the rows of each day with the day, written with a date pattern.
 */
public class DateSectioner extends GroupedCellFormatter {
	private final DateFormatPattern pattern;

	public DateSectioner(Cursor cursor, String dateColumn, DateFormatPattern pattern) {
		super(cursor, dateColumn, null);
		this.pattern = pattern;
	}

	@Override
	protected CharSequence formatSection(Context context, Cursor cursor, StringBuilder buffer) {
		// The section value is the stored date text, which is parsed back into a Date so the
		// pattern can format it.
		return DateFormatter.format(context, pattern, DatabaseUtils.parseDate(getSection(cursor)));
	}
}
