/*
 * A scroller that moves only on the horizontal axis, for a timeline header row. It hosts a
 * HorizontalTimelineContent built from a HeaderAdapter and keeps its x position in step with the
 * other timeline views through a ScrollSynchronizer. It reports its own scrolls with -1 for both y
 * values and applies only the x part of synced scrolls. setContent must run before any scroll or
 * refreshLayout, because both read content.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.allevan.android.goevent.gcframework.util.ScrollSynchronizer;
import com.allevan.android.goevent.gcframework.util.ScrollListener;
import com.allevan.android.goevent.modules.timeline.content.HorizontalTimelineContent;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

public final class HorizontalTimelineView extends HorizontalScrollView implements ScrollListener {
    private HorizontalTimelineContent content;
    private ScrollSynchronizer scrollListener;

    public HorizontalTimelineView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalFadingEdgeEnabled(false);
    }

    public final void setContent(HeaderAdapter model, TimelineDimensions dimensions) {
        content = new HorizontalTimelineContent(getContext(), model, dimensions);
        addView(content);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The synchronizer stays null until onAttached, and until then scrolls are not shared.
        if (scrollListener != null) {
            scrollListener.propagateScroll(this, l, -1, oldl, -1);
        }

        content.onHostScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    public final void onSyncedScrollChanged(int x, int y) {
        if (x != -1) {
            // The view stays at y 0. An x of -1 means the other view did not move horizontally, so
            // the view is left where it is.
            super.scrollTo(x, 0);
        }
    }

    public final void refreshLayout() {
        // This passes a current position of 0,0 and an old position one full width and height
        // away, so content sees a change as large as the whole viewport.
        content.onHostScrollChanged(this, 0, 0, -getWidth(), -getHeight());
    }

    @Override
    public final void onAttached(ScrollSynchronizer scrollSynchronizer) {
        scrollListener = scrollSynchronizer;
    }
}
