/*
 * Draws the current-time marker over the timeline. setScrollView inflates the marker view but
 * never adds it as a child, so this layout measures, lays out and draws it by hand. In drawing,
 * the marker is shifted to follow the grid's horizontal scroll. setTimeLabel sets the marker's
 * position and text, and synced scrolls only request a redraw.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.ScrollSynchronizer;
import com.allevan.android.goevent.gcframework.util.ScrollListener;

class TimelineWhatson extends FrameLayout implements ScrollListener {
    private TextView timeView;
    private View whatsonView;
    private int whatsonWidth;
    private int originX;

    public TimelineWhatson(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this call FrameLayout skips onDraw, and the marker would never be painted.
        setWillNotDraw(false);
    }

    private TimelineGridView scrollView;

    /**
     * This must run before the marker can appear. Until then whatsonView is null, so measure,
     * layout and draw skip it, and timeView is null, so setTimeLabel cannot be used.
     */
    public final void setScrollView(TimelineGridView scrollView) {
        this.scrollView = scrollView;
        whatsonView = LayoutInflater.from(getContext()).inflate(R.layout.timeline_vertical_whatson, this, false);
        whatsonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.timeline_whatson_width);
        timeView = (TextView) whatsonView.findViewById(R.id.time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (whatsonView != null) {
            // Example: with originX 300, grid left 100, whatsonWidth 40 and grid scrollX 50, the
            // marker is drawn at 300 + 100 - 20 - 50 = 330, centered on originX.
            int left = originX + scrollView.getLeft() - whatsonWidth / 2 - scrollView.getScrollX();
            canvas.save();
            canvas.translate(left, 0);
            whatsonView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (whatsonView != null) {
            whatsonView.measure(whatsonWidth, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (whatsonView != null) {
            // The marker is laid out at x 0, and onDraw then moves it by translating the canvas.
            whatsonView.layout(0, top, whatsonWidth, bottom);
        }
    }

    public final void setTimeLabel(int originX, String label) {
        this.originX = originX;
        timeView.setText(label);
        invalidate();
    }

    @Override
    public final void onAttached(ScrollSynchronizer scrollSynchronizer) {

    }

    @Override
    public final void onSyncedScrollChanged(int x, int y) {
        // onDraw reads the grid's scrollX again on each draw, so a redraw is enough to follow the
        // scroll.
        invalidate();
    }
}
