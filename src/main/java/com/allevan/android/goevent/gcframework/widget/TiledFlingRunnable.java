/*
 * Advances a TiledScrollView fling each handler tick. It copies the Scroller offset into the
 * view's position fields, requests a redraw and layout, notifies the view of the new position, and
 * reposts itself until the Scroller finishes.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.widget.Scroller;

final class TiledFlingRunnable implements Runnable {
    private TiledGestureListener gestureListener;

    TiledFlingRunnable(final TiledGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public final void run() {
        final Scroller scroller = this.gestureListener.scrollView.scroller;
        if (scroller.computeScrollOffset()) {
            this.gestureListener.scrollView.currentX = scroller.getCurrX();
            this.gestureListener.scrollView.currentY = scroller.getCurrY();
            this.gestureListener.scrollView.postInvalidate();
            this.gestureListener.scrollView.requestLayout();
            this.gestureListener.scrollView.onScrollPositionChanged();

            // Removing first keeps only one copy queued.
            TiledScrollView.handler.removeCallbacks(this);
            TiledScrollView.handler.post(this);
        }
    }
}
