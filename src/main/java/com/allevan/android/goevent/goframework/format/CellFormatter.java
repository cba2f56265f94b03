/*
 * Base for section headers in cursor lists: subclasses give each row a key and a header text, and
 * format compares the current row's key with the previous row's to decide whether a header is due.
 */
package com.allevan.android.goevent.goframework.format;

import android.content.Context;
import android.database.Cursor;

/**
 * Gives the header shown above the first row of each section of a list. Rows belong to the same
 * section when they have the same key, of type T.
 */
public abstract class CellFormatter<T> {
	/**
	 * Looks up the columns the formatter reads in a new cursor.
	 */
	public abstract void prepare(Cursor cursor);

	/**
	 * @return the section key of the cursor's current row.
	 */
	protected abstract T getSection(Cursor cursor);

	/**
	 * @return the header of the current row's section.
	 */
	protected abstract CharSequence formatSection(Context context, Cursor cursor, StringBuilder buffer);

	/**
	 * @return the header of the current row's section when the row starts it, null otherwise. The
	 * cursor is left on the current row.
	 */
	public final CharSequence format(Context context, Cursor cursor, StringBuilder buffer) {
		int position = cursor.getPosition();
		T section = getSection(cursor);
		// The current key is read before moving; e.g. keys A, A, B give a header at rows 0 and 2
		// and null at row 1.
		boolean first = position == 0 || !cursor.moveToPrevious() || !equal(section, getSection(cursor));
		// Restores the row whatever the move did, since callers keep reading it.
		cursor.moveToPosition(position);
		return first ? formatSection(context, cursor, buffer) : null;
	}

	private static boolean equal(Object one, Object other) {
		// Null-safe: two null keys count as the same section.
		return one == null ? other == null : one.equals(other);
	}
}
