/*
 * Forwards every touch on the view it is set on to the activity's gestureDetector, so a downward
 * fling on that view dismisses the modal.
 */
package com.allevan.android.goevent.goframework;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches of the close button to the activity's gesture detector. A tap is left to the
 * click listener, since the detector only consumes flings.
 */
final class BlurTouchListener implements View.OnTouchListener {
    private GOBlurModalOneFragmentActivity activity;

    BlurTouchListener(GOBlurModalOneFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector is read from the activity at each touch, so the activity must create it
        // before the first event reaches this view.
        return activity.gestureDetector.onTouchEvent(event);
    }
}
