package com.allevan.android.goevent.modules.timeline.content;

/**
 * A grid laid out on a time axis.
 */
public interface TimelineGridModel {

    /**
     * The time one pixel of the grid stands for, which is also the period of the now-marker.
     */
    long getHourLengthMillis();
}
