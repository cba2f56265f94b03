/*
 * Refreshes the schedule list after a favorites change, skipping the refresh when the fragment has
 * lost its activity or has no adapter yet.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

final class NotifyDataChangedRunnable implements Runnable {

    private ScheduleFragment fragment;

    NotifyDataChangedRunnable(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

}
