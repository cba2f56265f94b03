package com.allevan.android.goevent.goframework.filter;

import android.content.Context;
import android.database.Cursor;

/**
 * Designates a class that is capable of returning the tag color of the current row of a Cursor.
 */
public interface CursorCounter
{
	/**
	 * Gets the tag color of the input cursor's current row.
	 * @param context the application context to use when performing database operations.
	 * @param cursor the input Cursor.
	 * @return the row's tag color, or 0.
	 */
	public int getTagColor(Context context, Cursor cursor);
}
