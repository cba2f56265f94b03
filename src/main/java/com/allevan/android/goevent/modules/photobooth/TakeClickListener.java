/*
 * Forwards taps on the take button to the take activity's onTake, passing the tapped view.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.view.View;

final class TakeClickListener implements View.OnClickListener {
    
    private PhotoFrameTakeActivity activity;

    TakeClickListener(PhotoFrameTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTake(v);
    }
}
