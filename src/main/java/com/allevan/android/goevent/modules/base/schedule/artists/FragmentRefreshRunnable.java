/*
 * Refreshes the artist list's adapter when posted after a favorites change.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

/**
 * <p>Runnable for list update</p>
 *
 */
final class FragmentRefreshRunnable implements Runnable {

    FragmentRefreshRunnable(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Skipped when detached or before the first load has created an adapter.
        if (fragment.getActivity() != null && fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
    }

    private ArtistListFragment fragment;
}
