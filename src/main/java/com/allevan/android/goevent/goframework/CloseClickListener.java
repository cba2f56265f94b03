/*
 * Keeps a reference to the modal activity and ends it on any click, the tap counterpart of the
 * fling handled by BlurGestureListener.
 */
package com.allevan.android.goevent.goframework;

import android.view.View;

/**
 * Close button of the blurred modal: finishes the activity.
 */
final class CloseClickListener implements View.OnClickListener {
    private GOBlurModalOneFragmentActivity activity;

    CloseClickListener(GOBlurModalOneFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
