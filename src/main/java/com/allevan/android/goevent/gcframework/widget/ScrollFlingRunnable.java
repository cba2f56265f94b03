/*
 * Runs a ScrollView fling one handler tick at a time. Each run advances the shared Scroller,
 * applies its position, and reposts itself until computeScrollOffset reports that the fling is
 * finished.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.widget.Scroller;

final class ScrollFlingRunnable implements Runnable {
    private ScrollGestureListener gestureListener;

    ScrollFlingRunnable(final ScrollGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public final void run() {
        final Scroller scroller = this.gestureListener.scrollView.scroller;
        if (scroller.computeScrollOffset()) {
            final int finalx = scroller.getCurrX();
            final int finaly = scroller.getCurrY();
            this.gestureListener.scrollView.setScrollPosition(finalx, finaly);
            // Removing before posting keeps at most one copy of this runnable queued, so frames
            // never stack.
            ScrollView.handler.removeCallbacks(this);
            ScrollView.handler.post(this);
            this.gestureListener.scrollView.requestLayout();
            this.gestureListener.scrollView.invalidate();
        }
    }
}
