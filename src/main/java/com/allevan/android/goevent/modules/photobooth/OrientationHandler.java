/*
 * Snaps raw device orientation readings to the nearest quarter turn and, only when that quarter
 * changes, stores it in the activity's lastOrientation and animates the rotate indicator and both
 * control buttons to it. The activity's lastOrientation is the state shared with the activity
 * between events.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationHandler extends OrientationEventListener{
    
    private PhotoFrameTakeActivity activity;

    OrientationHandler(PhotoFrameTakeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        int mapped = degrees;
        // An unknown reading counts as upright (0).
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            mapped = 0;
        } else {
            // Snaps to the nearest multiple of 90: 44 becomes 0, 100 becomes 90, 300 becomes 270,
            // and 320 wraps back to 0.
            mapped %= 360;
            if (mapped < 45) {
                mapped = 0;
            } else if (mapped < 135) {
                mapped = 90;
            } else if (mapped < 225) {
                mapped = 180;
            } else if (mapped < 315) {
                mapped = 270;
            } else {
                mapped = 0;
            }
        }
        
        // Readings arrive often, so the views are rotated only when the quarter actually changes.
        if (mapped != activity.lastOrientation) {
            activity.lastOrientation = mapped;
            activity.rotateIndicator.rotateTo(mapped);
            activity.changeOverlayButton.rotateTo(mapped);
            activity.changeCameraButton.rotateTo(mapped);
        }
    }
    
}
