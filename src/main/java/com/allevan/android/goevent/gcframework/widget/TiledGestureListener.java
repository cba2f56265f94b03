/*
 * Maps gestures onto a TiledScrollView. Drags move the view by per-event deltas, double taps go to
 * the view, and flings start the shared Scroller and post TiledFlingRunnable to animate it. A new
 * touch cancels that animation.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener used to scroll and fling {@link TiledScrollView}.
 */
public class TiledGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Runnable flingRunnable = new TiledFlingRunnable(this);
    TiledScrollView scrollView;

    /**
     * Instantiates a new {@link TiledGestureListener}.
     * 
     * @param scrollView
     *            The scroll view.
     */
    public TiledGestureListener(final TiledScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        this.scrollView.handleDoubleTap();
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Unlike a whole-drag approach, this applies the incremental distance from the previous
        // event.
        this.scrollView.moveBy(distanceX, distanceY);
        this.scrollView.requestLayout();
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Velocity is negated and damped by 1.5, so a 3000 px/s fling starts at -2000. The bounds
        // come from the view's maxScrollX and maxScrollY fields.
        this.scrollView.scroller.fling(this.scrollView.currentX, this.scrollView.currentY, (int) (-velocityX / 1.5F),
                (int) (-velocityY / 1.5F), 0, this.scrollView.maxScrollX, 0, this.scrollView.maxScrollY);
        TiledScrollView.handler.post(this.flingRunnable);
        return true;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Only the pending tick is removed and the Scroller is not force-finished; the next
        // onFling restarts it from the current position.
        TiledScrollView.handler.removeCallbacks(this.flingRunnable);
        return true;
    }
}
