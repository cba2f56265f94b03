package com.allevan.android.goevent.goframework.format;

import android.content.Context;
import android.database.Cursor;

/**
 * Writes a text from the current row of a cursor.
 */
public interface CursorFormatter {
	/**
	 * @param buffer emptied, then given the text.
	 * @return the text, held in buffer.
	 */
	public CharSequence format(Context context, StringBuilder buffer, Cursor cursor);
}
