/*
 * Reacts to the venue filter finishing its build. It sets up the fragment's list view with the new
 * filter and the current adapter, then restarts the venue loader.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.view.View;

import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;

final class VenueRefreshListener implements FilterBuiltListener {

    private VenuesFragment fragment;
    private View view;

    VenueRefreshListener (VenuesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onFilterBuilt (TagFilterQuery source) {
        // The current adapter may be null here, for example right after a sort change.
        VenuesFragment.setupFilteredView(fragment, view, source, fragment.adapter);

        // Loader id 4 is the same id VenuesFragment uses everywhere. The restart is skipped once
        // the fragment is detached.
        if (fragment.getActivity() != null)
            fragment.getActivity().getSupportLoaderManager().restartLoader(4, null, fragment);
    }

}
