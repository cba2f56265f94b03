/*
 * Forwards taps on the overlay switch button to the take activity's onSwitchOverlay.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.view.View;

final class OverlaySwitchListener implements View.OnClickListener {

    private PhotoFrameTakeActivity activity;

    OverlaySwitchListener(PhotoFrameTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onSwitchOverlay(v);
    }
}
