/*
 * A scroller that moves on both axes, for the timeline body. It hosts a TwoDTimelineContent built
 * from a ContentCellAdapter and shares its x and y with the header views through a
 * ScrollSynchronizer. It reports its own scrolls on both axes. In synced scrolls, -1 keeps the
 * current value for that axis. TimelineWhatson reads this view's left edge and scrollX to place
 * the current-time marker.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.view.View;

import com.allevan.android.goevent.gcframework.util.ScrollSynchronizer;
import com.allevan.android.goevent.gcframework.util.ScrollListener;
import com.allevan.android.goevent.gcframework.view.TwoDScrollView;
import com.allevan.android.goevent.modules.timeline.content.TimelineContent;
import com.allevan.android.goevent.modules.timeline.content.TwoDTimelineContent;
import com.allevan.android.goevent.modules.timeline.adapter.CellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.ContentCellAdapter;

public final class TimelineGridView extends TwoDScrollView implements ScrollListener {
    private TimelineContent<?> content;
    private ScrollSynchronizer scrollListener;

    public TimelineGridView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public final TimelineContent<?> getContent() {
        return content;
    }

    public final void setContent(CellAdapter model, TimelineDimensions dimensions) {
        // The model must be a ContentCellAdapter, or the cast throws ClassCastException.
        content = new TwoDTimelineContent(getContext(), (ContentCellAdapter) model, dimensions);
        addView(content);
    }

    public final void refreshLayout() {
        // This passes a current position of 0,0 and an old position one full viewport away, so
        // content sees a change on both axes.
        content.onHostScrollChanged(this, 0, 0, -getWidth(), -getHeight());
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Both axes are passed on, so the horizontal header and the vertical header can each
            // take the part they follow.
            scrollListener.propagateScroll(this, l, t, oldl, oldt);
        }

        content.onHostScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    public final void onSyncedScrollChanged(int x, int y) {
        // Example: a sync of (-1, 240) from the venue header keeps the current scrollX and moves
        // to y 240.
        if (x == -1) {
            x = getScrollX();
        }
        if (y == -1) {
            y = getScrollY();
        }
        super.scrollTo(x, y);
    }

    @Override
    public final void onAttached(ScrollSynchronizer scrollSynchronizer) {
        scrollListener = scrollSynchronizer;
    }
}
