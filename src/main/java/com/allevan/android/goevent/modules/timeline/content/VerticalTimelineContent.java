/*
 * Lays out the venue headers in one column: cell 0 is a spacer and cell n is venue n - 1, stacked
 * below it. The spacer's height is the close offset taken as positive, so every later cell and the
 * content height shift down by that amount. A zero or positive offset gives no spacer.
 */
package com.allevan.android.goevent.modules.timeline.content;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timeline.TimelineDimensions;
import com.allevan.android.goevent.modules.timeline.TimelineSpacer;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

/**
 * The venue headers, one row high each. The column starts below the close button while the grid
 * starts below the hour headers, so a spacer cell fills the difference and keeps rows aligned.
 */
public final class VerticalTimelineContent extends TimelineContent<HeaderAdapter> {
    private static final TimelineSpacer SPACER = new TimelineSpacer();

    private final int spacerHeight;

    public VerticalTimelineContent(Context context, HeaderAdapter adapter, TimelineDimensions dimensions) {
        super(context, adapter, dimensions);
        // Example: an offset of -24 gives a 24-pixel spacer, and an offset of 10 gives 0.
        spacerHeight = Math.max(0, -dimensions.getCloseOffset());
    }

    @Override
    protected final int getCellCount() {
        // One extra cell for the spacer, so an empty adapter still yields one cell.
        return getAdapter().getCount() + 1;
    }

    @Override
    protected final void getCellBounds(int position, Rect bounds) {
        if (position == 0) {
            bounds.set(0, 0, dimensions.getRowHeaderWidth(), spacerHeight);
        } else {
            int top = spacerHeight + dimensions.rowHeaderToPixels(position - 1);
            bounds.set(0, top, dimensions.getRowHeaderWidth(), top + dimensions.getRowHeight());
        }
    }

    @Override
    protected final void bindCell(int position, View cell) {
        Object item = position == 0 ? SPACER : getAdapter().getItem(position - 1);
        // The spacer is bound with position -1 and the shared SPACER item, so the adapter's binder
        // has to accept that pair.
        getAdapter().bindCell(position - 1, item, cell, this);
    }

    @Override
    protected final int getContentWidth() {
        return dimensions.getRowHeaderWidth();
    }

    @Override
    protected final int getContentHeight() {
        return spacerHeight + dimensions.rowHeaderToPixels(getAdapter().getCount());
    }
}
