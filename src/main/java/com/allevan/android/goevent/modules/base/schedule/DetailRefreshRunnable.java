/*
 * Refreshes the favorite display of a ScheduleDetailFragment after a favorites change. The
 * fragment posts it through its Handler from onFavoritesChanged. It reads the view references that
 * DetailItemAdapter stored on the fragment: the header view, if set, and, when the default event
 * type is Show, every collected GOShowItemView.
 */
package com.allevan.android.goevent.modules.base.schedule;

import com.allevan.android.goevent.goframework.widget.detail.itemview.GOShowItemView;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Iterator;

final class DetailRefreshRunnable implements Runnable {

	private ScheduleDetailFragment fragment;
	private boolean favoriteOn;

	DetailRefreshRunnable(final ScheduleDetailFragment fragment, boolean favoriteOn){
		this.fragment	= fragment;
		this.favoriteOn = favoriteOn;
	}

	@Override
	public final void run() {
		if (fragment.headerView != null) {
			fragment.headerView.refreshFavorite();
		}
		// Only a toggle to on is reported, and only while the fragment is attached to a
		// GOMainMobileActivity. getActivity() returns null once the fragment is detached.
		if (favoriteOn && fragment.getActivity() != null && fragment.getActivity() instanceof GOMainMobileActivity) {
			((GOMainMobileActivity) fragment.getActivity()).onFavoriteToggledOn();
		}
        if(EventTypeSettings.defaultEventType != EventType.Disabled)
        {
	        if(EventTypeSettings.defaultEventType == EventType.Show)
	        {
	            //refresh show item views
	            Iterator<GOShowItemView> i = fragment.showItemViews.iterator();
	            while (i.hasNext()) {
	                GOShowItemView curentItem   = i.next();
	                curentItem.refreshFavorite();
	            }
	        }
        }
	}
}
