/*
 * Formats one named column as plain text and, as a section formatter, groups rows by that column's
 * first letter. format looks the column up on every call, while getSection uses the index cached
 * by prepare, so prepare must run on each new cursor before headers are asked for.
 */
package com.allevan.android.goevent.goframework.format;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;

/**
 * Writes the text of one column. As a {@link CellFormatter}, it heads the rows by the first letter
 * of the column, without accent; "#" heads the rows that do not start with a letter.
 */
public class ColumnFormatter extends CellFormatter<String> implements CursorFormatter {
	private final String column;
	/**
	 * Stays -1 until prepare finds the column, and while it does every row heads under "#".
	 */
	private int columnIndex = -1;

	public ColumnFormatter(String column) {
		this.column = column;
	}

	public ColumnFormatter(Cursor cursor, String column) {
		this(column);
		prepare(cursor);
	}

	@Override
	public CharSequence format(Context context, StringBuilder buffer, Cursor cursor) {
		buffer.setLength(0);
		// A column the query lacks (ListCellAdapter always asks for Subtitle2) writes nothing.
		int index = cursor.getColumnIndex(column);
		// A null cell leaves the buffer empty.
		String value = index < 0 ? null : cursor.getString(index);
		if (value != null) {
			buffer.append(value);
		}
		return buffer;
	}

	@Override
	public void prepare(Cursor cursor) {
		columnIndex = cursor == null ? -1 : cursor.getColumnIndex(column);
	}

	@Override
	protected String getSection(Cursor cursor) {
		String value = columnIndex < 0 ? null : cursor.getString(columnIndex);
		// A null or empty value, or a first character that is not a letter, gives "#"; e.g. "3
		// Doors" heads under "#".
		char letter = value == null || value.length() == 0 ? '#' : MultiFormatBarcodeReader.removeAccent(value.charAt(0));
		return Character.isLetter(letter) ? String.valueOf(letter) : "#";
	}

	@Override
	protected CharSequence formatSection(Context context, Cursor cursor, StringBuilder buffer) {
		// The header text is the section key itself.
		return getSection(cursor);
	}
}
