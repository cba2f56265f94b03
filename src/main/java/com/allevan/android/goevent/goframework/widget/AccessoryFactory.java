/*
 * Builds the accessory for a cell from the cursor's current row.
 */
package com.allevan.android.goevent.goframework.widget;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.cell.CellAccessory;

public interface AccessoryFactory {
	CellAccessory<?> create(Cursor cursor);
}
