/*
 * Closes the hosting blurred modal activity when a fling runs mostly downward; every other fling
 * is left unconsumed.
 */
package com.allevan.android.goevent.goframework;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A downward fling closes the blurred modal.
 */
final class BlurGestureListener extends GestureDetector.SimpleOnGestureListener {
    private GOBlurModalOneFragmentActivity activity;

    BlurGestureListener(GOBlurModalOneFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Screen y grows downward, so a positive velocityY larger than the horizontal speed is a
        // downward, mostly vertical fling: vx 300 with vy 1200 closes the modal, and vy -1200 does
        // not.
        if (velocityY > Math.abs(velocityX)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
