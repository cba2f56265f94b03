/*
 * Immutable pair of a numeric id and a display title, read through public final fields.
 */
package com.allevan.android.goevent.modules.timeline;

/**
 * A row (venue) or column (hour) header.
 */
public final class TimelineHeader {
    public final int id;
    public final String title;

    public TimelineHeader(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
