/*
 * Waits for the artist list's tag filter to be built, then sets up the fragment's root view with
 * it. It then starts the list load by restarting loader 1 through the activity's loader manager.
 * It keeps the fragment and its inflated root view until the callback arrives.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

import android.view.View;

import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

final class FilterChangeListener implements FilterBuiltListener {

    FilterChangeListener(ArtistListFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onFilterBuilt(TagFilterQuery filter) {
        /*
         * Actually initialize the view now that everything is ready
         */
        ArtistListFragment.setupFilteredView(fragment, rootView, filter, fragment.listAdapter);

        /*
         * Now load the contents of the list
         */
        if (fragment.getActivity() != null) {
            // Skipped when the fragment is detached, so no load starts without an activity.
            fragment.getActivity().getSupportLoaderManager().restartLoader(1, null, fragment);
        }
    }

    private ArtistListFragment fragment;
    private View rootView;
}
