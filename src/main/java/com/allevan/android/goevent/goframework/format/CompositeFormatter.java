/*
 * Builds one line from several formatters, each writing into a shared scratch buffer whose text is
 * appended to the result before the next part reuses it.
 */
package com.allevan.android.goevent.goframework.format;

import android.content.Context;
import android.database.Cursor;

/**
 * Joins the texts of its parts with " - ", leaving out the empty ones. A part is a
 * {@link CursorFormatter}, or a column name whose text is taken as it is.
 */
public class CompositeFormatter implements CursorFormatter {
	private final CursorFormatter[] parts;
	private final StringBuilder partBuffer = new StringBuilder();

	public CompositeFormatter(Object[] parts) {
		this.parts = new CursorFormatter[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Anything that is not a CursorFormatter must be a String column name, or the cast
			// fails.
			this.parts[i] = parts[i] instanceof CursorFormatter ? (CursorFormatter) parts[i] : new ColumnFormatter((String) parts[i]);
		}
	}

	@Override
	public CharSequence format(Context context, StringBuilder buffer, Cursor cursor) {
		buffer.setLength(0);
		for (CursorFormatter part : parts) {
			CharSequence text = part.format(context, partBuffer, cursor);
			// E.g. parts giving "Foo", "" and "Bar" yield "Foo - Bar"; an empty part adds no
			// separator.
			if (text != null && text.length() > 0) {
				if (buffer.length() > 0) {
					buffer.append(" - ");
				}
				buffer.append(text);
			}
		}
		return buffer;
	}
}
