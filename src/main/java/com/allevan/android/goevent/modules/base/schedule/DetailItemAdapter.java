/*
 * Supplies the row views for the schedule detail list and hands some of them back to the owning
 * fragment, so that DetailRefreshRunnable can later refresh their favorite state. The header row
 * is kept in fragment.headerView, and when the default event type is Show, each bound
 * GOShowItemView goes into fragment.showItemViews.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.widget.detail.itemview.GODetailHeaderItemView;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GOShowItemView;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;

import greendroid.widget.a.c;
import greendroid.widget.d;
import greendroid.widget.itemview.a;

import java.util.List;

final class DetailItemAdapter extends d {
	
	private ScheduleDetailFragment fragment;

	public DetailItemAdapter(final ScheduleDetailFragment fragment,
			final Context context,
			final List<c> items) {
		
		super(context, items);
		this.fragment = fragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final c item = (c) getItem(position);

		a v = (a) convertView;
		// Only a new view, made by the item when there is no convertView to reuse, goes through
		// b_() and can become the header view. A recycled view skips this step but is still bound
		// below.
		if (v == null) {
			v = item.a(a(), parent);

			// manage header view
			v.b_();
			if (v instanceof GODetailHeaderItemView) {
				fragment.headerView = (GODetailHeaderItemView) v;
			}
		}
		v.a(item);
        if(EventTypeSettings.defaultEventType != EventType.Disabled)
        {
	        if(EventTypeSettings.defaultEventType == EventType.Show)
	        {
	            if(v instanceof GOShowItemView)
	            {
	                fragment.showItemViews.add((GOShowItemView)v);
	            }
	        }
        }
		return (View) v;
	}
	
}
