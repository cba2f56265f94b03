/*
 * A mutable data holder for a show row. All fields are public and callers assign them directly,
 * and its a override only supplies the details_show_list_item layout.
 */
package com.allevan.android.goevent.goframework.widget.detail.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.Tag;

import java.util.Date;

public final class ShowItem extends greendroid.widget.a.c
{

	// Data
	public String title;
	public String venue;
	public String location;
	public String imageUrl;
	
	public Date startDate;
	public Date endDate;
	public Date releaseDate;
	
	public int eventCount;
	
	public Tag[] speakers;
	
	// State
	public boolean featured = false;
	/**
	 * Both state flags start false; the data fields keep Java defaults, null or 0, until they are
	 * assigned.
	 */
	public boolean highlighted = false;
	
	@Override
	public final greendroid.widget.itemview.a a(Context context, ViewGroup parent)
	{
		return a(context, R.layout.details_show_list_item, parent);
	}

}
