/*
 * Cancel handler for the check-in progress dialog: it cancels the running post if requestTask
 * still holds one, then closes the dialog.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private CheckInBaseFragment fragment;

    ProgressCancelListener(CheckInBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (fragment.requestTask != null) {
            fragment.requestTask.cancel(true);
        }

        dialog.dismiss();
    }
}
