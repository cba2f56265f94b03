/*
 * Listener that createFilter calls once the tag filter is ready. It fits the filter view and
 * adapter into the layout, then either restarts loader 8, which reports to the fragment, or shows
 * the empty state when the HAS_DATA argument is false.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.support.v4.app.LoaderManager;
import android.view.View;

import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

final class VenueScheduleCallback implements FilterBuiltListener {
    private VenueScheduleFragment fragment;
    private View view;

    VenueScheduleCallback(final VenueScheduleFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onFilterBuilt(final TagFilterQuery filter) {
        VenueScheduleFragment.attachFilterView(this.fragment, this.view, filter, this.fragment.adapter);

        // getArguments is used without a null check, so the fragment needs arguments when this
        // runs.
        if (this.fragment.getArguments().getBoolean("com.allevan.android.goevent.extra.HAS_DATA")) {
            if (this.fragment.getActivity() != null) {
                final LoaderManager l = this.fragment.getActivity().getSupportLoaderManager();
                // Id 8 is the same loader onFilterReset restarts, so the fragment's onCreateLoader
                // builds the query.
                l.restartLoader(8, null, this.fragment);
            }
        } else
            VenueScheduleFragment.showEmptyState(this.fragment, this.view);
    }
}
