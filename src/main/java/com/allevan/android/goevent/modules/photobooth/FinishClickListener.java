/*
 * Dialog button listener that ends the take activity.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.content.DialogInterface;

/**
 * When the dialog button is clicked finish the activity.
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
    
    private PhotoFrameTakeActivity activity;

    FinishClickListener(PhotoFrameTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Neither the dialog nor the button id is checked, so any button this listener is attached
        // to closes the activity.
        activity.finish();
    }
}
