/*
 * Lays out one header cell per hour along the x axis. It uses the shared timeToPixels, so header n
 * starts at the same x as hour n in the show grid. Each cell is one column wide and as tall as the
 * header strip, and binding hands the adapter its own item for that index.
 */
package com.allevan.android.goevent.modules.timeline.content;

import android.content.Context;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.view.View;

import com.allevan.android.goevent.modules.timeline.TimelineDimensions;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

/**
 * The hour headers, one column wide each, placed where the grid's hours start.
 */
public final class HorizontalTimelineContent extends TimelineContent<HeaderAdapter> {

    public HorizontalTimelineContent(Context context, HeaderAdapter adapter, TimelineDimensions dimensions) {
        super(context, adapter, dimensions);
    }

    @Override
    protected final int getCellCount() {
        return getAdapter().getCount();
    }

    @Override
    protected final void getCellBounds(int position, Rect bounds) {
        // Example with 60000 ms per pixel: position 2 gives 2 + 1 + 120 = 123, which counts the
        // divider pixels before it.
        int left = timeToPixels(position * DateUtils.HOUR_IN_MILLIS);
        bounds.set(left, 0, left + dimensions.getColumnWidth(), dimensions.getColumnHeaderHeight());
    }

    @Override
    protected final void bindCell(int position, View cell) {
        getAdapter().bindCell(position, getAdapter().getItem(position), cell, this);
    }

    @Override
    protected final int getContentWidth() {
        // The x at which the last hour ends, so the width includes a divider pixel per hour; with
        // no headers it is 1.
        return timeToPixels(getCellCount() * DateUtils.HOUR_IN_MILLIS);
    }

    @Override
    protected final int getContentHeight() {
        return dimensions.getColumnHeaderHeight();
    }
}
