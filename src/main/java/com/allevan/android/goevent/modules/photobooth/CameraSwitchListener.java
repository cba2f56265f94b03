/*
 * Forwards taps on the camera switch button to the take activity's onSwitchCamera, passing the
 * tapped view along.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.view.View;

final class CameraSwitchListener implements View.OnClickListener {

    /**
     * Holds a strong reference to the activity, so this listener should not outlive it.
     */
    private PhotoFrameTakeActivity activity;

    CameraSwitchListener(PhotoFrameTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onSwitchCamera(v);
    }
}
