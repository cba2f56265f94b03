/*
 * Binds rows of the videos cursor into ListCell views: title, subtitle, a formatted date, an
 * overlay chosen by hosted_by, and a thumbnail loaded from its URL.
 */
package com.allevan.android.goevent.modules.videos;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.goframework.widget.ListCell;

import java.util.Date;

final class VideosAdapter extends android.support.v4.widget.CursorAdapter {
	
	private VideosFragment fragment;
	
	public VideosAdapter(VideosFragment fragment, final Context context) {
		// Starts with no cursor; the fragment supplies one through swapCursor once its loader
		// finishes.
		super(context, null, false);
		
		this.fragment = fragment;
	}

	
	@Override
	public final void bindView(final View v, final Context context, final Cursor c) {
		
		final ListCell listCell = (ListCell) v;
		
		// Columns are read by position, so these indexes must stay in step with the projection the
		// fragment's loader requests.
		listCell.setTitle(c.getString(2));
		listCell.setSubtitle(c.getString(3));
		
		final Date date = DatabaseUtils.parseDate(c.getString(5));
		
		// A missing or unparseable datetime clears the second subtitle, so a reused cell does not
		// keep a date from another row.
		if(date == null) {
			listCell.setSubtitle2(null);
		} else {
			listCell.setSubtitle2(DateFormatter.format(fragment.getAppContext(), 
					DateFormatPattern.dMMMMyyyy, 
					date));
		}
		
		final int hostedBy = c.getInt(7);
		
		// Any hosted_by other than 1 keeps 0, and that 0 is passed on as the overlay background.
		int backGround = 0;
		
		switch(hostedBy) {
		case 1: {
			backGround = R.drawable.alw_video_overlay;
			break;
		}
		default: {
			// Nothing, leave 0
			break;
		}
		}
		
		listCell.setImageOverlayBackground(backGround);
		
		final String thumbnailUrl = c.getString(6);
		
		listCell.getImageView().setUrl(thumbnailUrl);
	}

	@Override
	public final View newView(final Context context, final Cursor c, final ViewGroup parent) {
		final ListCell listCell = new ListCell(context);
		
		listCell.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		return listCell;
	}
}
