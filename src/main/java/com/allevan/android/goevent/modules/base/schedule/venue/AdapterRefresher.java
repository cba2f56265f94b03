/*
 * Runnable posted to the fragment's handler that asks the fragment's adapter to redraw its rows,
 * doing nothing when the fragment has no activity or no adapter.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

final class AdapterRefresher implements Runnable {
    private VenueScheduleFragment fragment;

    AdapterRefresher(final VenueScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.getActivity() != null && this.fragment.adapter != null)
            this.fragment.adapter.notifyDataSetChanged();
    }
}
