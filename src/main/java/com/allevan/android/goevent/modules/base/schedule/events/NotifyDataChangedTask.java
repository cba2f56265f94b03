/*
 * A Runnable posted by EventListFragment after favorites change; it refreshes the list adapter,
 * and does nothing once the fragment is detached or before any adapter exists.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

final class NotifyDataChangedTask
    implements Runnable
{
    private EventListFragment fragment;

    NotifyDataChangedTask(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
