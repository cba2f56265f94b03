/*
 * Adds to the tiled view's gesture handling: a single tap on the map first hides the pin callout
 * and removes any image callout, then falls through to the parent's tap handling.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.MotionEvent;

import com.allevan.android.goevent.gcframework.widget.TiledGestureListener;

public class MapGestureListener extends TiledGestureListener {
    private MarkerScrollView scrollView;

    public MapGestureListener(MarkerScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        scrollView.hidePinCallout();
        scrollView.removeImageMarker();
        return super.onSingleTapUp(ev);
    }
}
