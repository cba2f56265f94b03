/*
 * Forwards dismissal of the share dialog to the share activity's onShareDismissed.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.content.DialogInterface;

final class ShareDismissListener implements DialogInterface.OnDismissListener{
    
    private PhotoFrameShareActivity activity;
    
    ShareDismissListener(PhotoFrameShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onShareDismissed();
    }

}
