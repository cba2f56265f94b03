/*
 * Turns raw gestures into absolute scroll positions for a ScrollView. onDown stops any running
 * fling and records the current position as the drag origin. onScroll and onFling both measure the
 * whole drag from the down event, rather than per-event deltas, and add it to that origin. onFling
 * then hands the result to the shared Scroller and starts ScrollFlingRunnable, which keeps moving
 * the view.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener implements GestureDetector.OnGestureListener {
    private final Runnable flingRunnable = new ScrollFlingRunnable(this);
    ScrollView scrollView;

    /**
     * Instantiates a new {@link ScrollGestureListener}.
     * 
     * @param scrollView
     *            The scroll view.
     */
    public ScrollGestureListener(ScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        return true;
    }

    @Override
    public final void onShowPress(final MotionEvent e) {
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Uses the total drag since e1 rather than distanceX. For example, a start of 100 with the
        // finger moved left from x=200 to x=170 gives 100 + 30 = 130.
        final int finalx = this.scrollView.startX + (int) (e1.getX() - e2.getX());
        final int finaly = this.scrollView.startY + (int) (e1.getY() - e2.getY());
        this.scrollView.setScrollPosition(finalx, finaly);
        this.scrollView.requestLayout();
        this.scrollView.invalidate();
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        final int finalx = this.scrollView.startX + (int) (e1.getX() - e2.getX());
        final int finaly = this.scrollView.startY + (int) (e1.getY() - e2.getY());
        // Velocity is negated because the content moves against the finger. The Scroller keeps the
        // result within 0..getMaxScrollX() and 0..getMaxScrollY().
        this.scrollView.scroller.fling(finalx, finaly, (int) -velocityX, (int) -velocityY, 0, this.scrollView.getMaxScrollX(), 0, this.scrollView.getMaxScrollY());
        ScrollView.handler.post(this.flingRunnable);
        return true;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // Once forced finished, the next computeScrollOffset in the fling runnable returns false
        // and stops its reposting. The origin recorded below is what onScroll and onFling offset
        // from.
        this.scrollView.scroller.forceFinished(true);
        this.scrollView.startX = this.scrollView.currentX;
        this.scrollView.startY = this.scrollView.currentY;
        return true;
    }
}
