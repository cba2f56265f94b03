/*
 * A Runnable posted by TimelineCurrentTimeView; each run moves the current-time marker and then
 * posts itself again.
 */
package com.allevan.android.goevent.modules.timeline;

final class TimelineTicker implements Runnable {
    private TimelineCurrentTimeView owner;

    TimelineTicker(TimelineCurrentTimeView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refreshWhatsonTime();
        owner.scheduleUpdate();
    }
}
