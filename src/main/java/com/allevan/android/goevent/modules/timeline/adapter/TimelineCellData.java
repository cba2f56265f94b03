/*
 * Plain holder of one grid cell's text, colour and time span. TwoDTimelineContent reads it for the
 * cell's bounds and passes it whole to the adapter's bindCell.
 */
package com.allevan.android.goevent.modules.timeline.adapter;

/**
 * One show of the grid. start is a time of day in the scale of DatabaseUtils.parseTime, moved one
 * day later for shows past midnight.
 */
public final class TimelineCellData {
    public final String title;
    public final String subtitle;
    /**
     * The only non-final field; bounds are recomputed from it on every scroll pass and layout.
     */
    public long start;
    public final long duration;
    public final int color;

    public TimelineCellData(String title, String subtitle, long start, long duration, int color) {
        this.title = title;
        this.subtitle = subtitle;
        this.start = start;
        this.duration = duration;
        this.color = color;
    }
}
