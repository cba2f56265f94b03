/*
 * Finds the row of the current time in a cursor of shows sorted by start, scanning from the first
 * row until one starts at or after the given moment. The cursor is shared with whatever displays
 * it, so its position is saved before the scan and restored after it.
 */
package com.allevan.android.goevent.goframework.section;

import android.database.Cursor;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.cell.CellAccessory;

import java.util.Date;

/**
 * In a list of shows sorted by start, gives the first show that starts at or after a given time.
 */
public class CurrentTimePosition implements CellAccessory<Cursor> {
	private final Cursor cursor;
	private final String dateColumn;
	private final String timeColumn;
	private final Date now;

	public CurrentTimePosition(Cursor cursor, String dateColumn, String timeColumn, Date now) {
		this.cursor = cursor;
		this.dateColumn = dateColumn;
		this.timeColumn = timeColumn;
		this.now = now;
	}

	/**
	 * @return the row of the first show starting at or after the time, -1 when there is none. The
	 * cursor is left where it was.
	 */
	@Override
	public int getPosition() {
		if (cursor == null) {
			return -1;
		}
		int current = cursor.getPosition();
		int found = -1;
		// The loop stops at the first match; with starts at 18:00, 20:00 and 22:00 and now at
		// 19:00, found is 1.
		for (boolean row = cursor.moveToFirst(); row && found < 0; row = cursor.moveToNext()) {
			Date start = DateFormatter.combine(
					DatabaseUtils.parseDate(android.support.v4.content.GoeventUtils.getString(cursor, dateColumn)),
					DatabaseUtils.parseTime(android.support.v4.content.GoeventUtils.getString(cursor, timeColumn)));
			// Rows whose combined start is null are skipped rather than matched.
			if (start != null && !start.before(now)) {
				found = cursor.getPosition();
			}
		}
		// moveToPosition(-1) is accepted, so a cursor that sat before its first row is put back
		// there.
		cursor.moveToPosition(current);
		return found;
	}
}
