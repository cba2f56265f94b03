/*
 * A scroller that moves only on the vertical axis, for the venue headers. It hosts a
 * VerticalTimelineContent built from a HeaderAdapter and keeps its y position in step with the
 * grid through a ScrollSynchronizer. It reports its own scrolls with -1 for both x values and
 * applies only the y part of synced scrolls. setContent must run before any scroll or
 * refreshLayout, because both read content.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.ScrollSynchronizer;
import com.allevan.android.goevent.gcframework.util.ScrollListener;
import com.allevan.android.goevent.modules.timeline.content.VerticalTimelineContent;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

public final class TimelineVenueHeaderView extends ScrollView implements ScrollListener {
    private VerticalTimelineContent content;
    private ScrollSynchronizer scrollListener;

    public TimelineVenueHeaderView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setBackgroundResource(R.color.timeline_venue_header_background_even);
        setVerticalFadingEdgeEnabled(false);
    }

    public final void setContent(HeaderAdapter model, TimelineDimensions dimensions) {
        content = new VerticalTimelineContent(getContext(), model, dimensions);
        addView(content);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Sending -1 for x means the other views keep their horizontal position.
            scrollListener.propagateScroll(this, -1, t, -1, oldt);
        }

        content.onHostScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    public final void onSyncedScrollChanged(int x, int y) {
        if (y != -1) {
            // The view stays at x 0. A y of -1 means there was no vertical change, so the view is
            // not moved.
            scrollTo(0, y);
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
