/*
 * Cursor adapter for the tweet list: newView builds an image-less ListCell, and bindView fills it
 * from the current row, whose column order is TwitterListFragment.PROJECTION.
 */
package com.allevan.android.goevent.modules.base.social.twitter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

import java.util.Date;

/**
 * Binds tweet rows (author, text, date) into ListCell views.
 */
final class TweetAdapter extends CursorAdapter {

	TweetAdapter(Context context) {
		// The loader supplies the cursor later.
		super(context, null, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		final ListCell listCell = (ListCell) view;
		// These indexes follow PROJECTION: 1 is user_name, 2 is text and 3 is created_at, so
		// reordering PROJECTION shifts them.
		listCell.setTitle(cursor.getString(1));
		listCell.setSubtitle(cursor.getString(2));
		final Date date = DatabaseUtils.parseDateTime(cursor.getString(3));
		// An unparsable created_at leaves the second subtitle null instead of failing the bind.
		listCell.setSubtitle2(date != null ? DateFormatter.format(context, date) : null);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		final ListCell listCell = new ListCell(context);
		listCell.setCellStyle(CellStyle.Adaptative);
		listCell.hideImage();
		return listCell;
	}
}
