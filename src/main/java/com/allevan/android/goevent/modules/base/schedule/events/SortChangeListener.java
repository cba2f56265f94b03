/*
 * Called when EventListFragment's tag filter is built: it passes the filter and the fragment's
 * current adapter, possibly null, to the fragment's filter view setup, then restarts loader 2 if
 * an activity is still attached.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

import android.view.View;

import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

final class SortChangeListener
    implements FilterBuiltListener
{
    private EventListFragment fragment;
    private View view;

    SortChangeListener(EventListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onFilterBuilt(TagFilterQuery filter) {
        EventListFragment.applyFilterView(fragment, view, filter, fragment.adapter);

        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportLoaderManager().restartLoader(2, null, fragment);
        }
    }
}
