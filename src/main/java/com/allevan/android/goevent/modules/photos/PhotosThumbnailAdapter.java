/*
 * Adapts photo cursor rows into thumbnail views: each row inflates the photos_thumbnail layout,
 * and binding passes that view the string in cursor column 2 as its image URL.
 */
package com.allevan.android.goevent.modules.photos;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

import greendroid.widget.AsyncImageView;

final class PhotosThumbnailAdapter extends CursorAdapter {
	private LayoutInflater inflater;

	public PhotosThumbnailAdapter(final Context context) {
		// Begins with no cursor, so the list is empty until one is swapped in; auto-requery is
		// off.
		super(context, (Cursor) null, false);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final void bindView(final View view, final Context context,
			final Cursor cursor) {
		((AsyncImageView) view).setUrl(cursor.getString(2));
	}

	@Override
	public final View newView(final Context context, final Cursor cursor,
			final ViewGroup parent) {
		return this.inflater.inflate(R.layout.photos_thumbnail, parent, false);
	}

}
