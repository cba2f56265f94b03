/*
 * Lets callers read the adapter's backing Cursor and swap it for another.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.database.Cursor;

public interface CursorSource
{
	void setCursor(Cursor myCursor);
	Cursor getCursor();
}
