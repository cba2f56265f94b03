/*
 * Builds the content formatter for a cell from the cursor's current row.
 */
package com.allevan.android.goevent.goframework.widget;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.format.CellFormatter;

public interface ContentFactory {
	CellFormatter<?> create(Cursor cursor);
}
