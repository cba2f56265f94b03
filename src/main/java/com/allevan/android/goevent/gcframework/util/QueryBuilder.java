/*
 * setTable must come before delete or query. Conditions accumulate for the builder's whole life,
 * so each new selection needs a new builder.
 */
package com.allevan.android.goevent.gcframework.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the selection of a content provider request on one table: each {@link #where} adds a
 * condition, and the conditions are joined with AND. Values stay bound as arguments.
 */
public final class QueryBuilder {
	private String table;
	private final StringBuilder selection = new StringBuilder();
	private final List<String> selectionArgs = new ArrayList<String>();

	public QueryBuilder setTable(String table) {
		this.table = table;
		return this;
	}

	/**
	 * Adds a condition; an empty one is skipped.
	 */
	public QueryBuilder where(String where, String... args) {
		if (!TextUtils.isEmpty(where)) {
			if (selection.length() > 0) {
				selection.append(" AND ");
			}
			// Parentheses keep an OR inside one condition from binding across the AND. where("a=?
			// OR b=?", "1", "2") then where("c=?", "3") gives (a=? OR b=?) AND (c=?) with
			// arguments 1, 2, 3.
			selection.append('(').append(where).append(')');
			// Arguments passed with an empty condition are dropped along with it, which keeps
			// placeholders and arguments in step.
			if (args != null) {
				Collections.addAll(selectionArgs, args);
			}
		}
		return this;
	}

	public int delete(SQLiteDatabase db) {
		return db.delete(table, getSelection(), getSelectionArgs());
	}

	public Cursor query(SQLiteDatabase db, String[] projection, String orderBy) {
		return db.query(table, projection, getSelection(), getSelectionArgs(), null, null, orderBy);
	}

	private String getSelection() {
		// With no condition, the selection is null, which makes delete remove every row and query
		// return every row.
		return selection.length() == 0 ? null : selection.toString();
	}

	private String[] getSelectionArgs() {
		return selectionArgs.toArray(new String[selectionArgs.size()]);
	}
}
