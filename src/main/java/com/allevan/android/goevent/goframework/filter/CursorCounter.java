package com.allevan.android.goevent.goframework.filter;

import android.content.Context;
import android.database.Cursor;

/**
 * Designates a class that is capable of returning a count of the results inside a Cursor object.
 */
public interface CursorCounter
{
	/**
	 * Gets a count of the items contained in the input cursor object.
	 * @param context the application context to use when performing database operations.
	 * @param cursor the input Cursor.
	 * @return a count of the input cursor items.
	 */
	public int countItems(Context context, Cursor cursor);
}
