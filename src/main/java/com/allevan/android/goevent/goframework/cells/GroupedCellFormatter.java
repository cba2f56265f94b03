/*
 * Cell formatter that groups cursor rows by one column. prepare looks up the column's index,
 * getSection reads each row's group value at that index, and formatSection hands the header text
 * to the child CursorFormatter.
 */
package com.allevan.android.goevent.goframework.cells;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.format.CursorFormatter;

/**
 * Heads each run of rows sharing a value of the group column with the text of a child formatter.
 */
public class GroupedCellFormatter extends CellFormatter<String> {
	private final String groupColumn;
	private final CursorFormatter child;
	private int groupIndex = -1;

	public GroupedCellFormatter(Cursor cursor, String groupColumn, CursorFormatter child) {
		this.groupColumn = groupColumn;
		this.child = child;
		// The index is cached, so prepare must run again whenever a different cursor is used.
		prepare(cursor);
	}

	@Override
	public void prepare(Cursor cursor) {
		// getColumnIndex gives -1 for an unknown column, and a null cursor also yields -1; in
		// either case getSection returns null for every row.
		groupIndex = cursor == null ? -1 : cursor.getColumnIndex(groupColumn);
	}

	@Override
	protected String getSection(Cursor cursor) {
		return groupIndex < 0 ? null : cursor.getString(groupIndex);
	}

	@Override
	protected CharSequence formatSection(Context context, Cursor cursor, StringBuilder buffer) {
		return child.format(context, buffer, cursor);
	}
}
