/*
 * Forwards pinch gestures to TiledScrollView.zoomBy with the detector's scale factor and focal
 * point. Returning true makes each factor relative to the previous event.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.view.ScaleGestureDetector;

final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private TiledScrollView scrollView;

    private ZoomScaleListener(final TiledScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    /**
     * The byte argument is ignored; this constructor only exposes the private one within the
     * package.
     */
    ZoomScaleListener(final TiledScrollView scrollView, final byte unused) {
        this(scrollView);
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector detector) {
        this.scrollView.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
