/*
 * Runs on the main handler once playback extras arrive. It dismisses the controller's popup, then
 * shows the first-login dialog only when the bundle's "status" is not 2 and the Deezer app package
 * is not installed.
 */
package com.allevan.android.goevent.root.mobile;

import android.os.Bundle;

import com.allevan.android.goevent.goframework.util.PackageUtils;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;

final class DeezerResultRunnable implements Runnable {
    private DeezerAudioListener owner;
    private Bundle result;

    DeezerResultRunnable(DeezerAudioListener owner, Bundle bundle) {
        this.owner = owner;
        result = bundle;
    }

    @Override
    public final void run() {
        owner.controller.popup.dismiss();
        // A bundle without "status" reads as 0, so it takes the dialog path whenever the package
        // is missing.
        if (result.getInt("status") != 2 && !PackageUtils.isPackageInstalled(owner.controller.activity, "deezer.android.app")) {
            AudioHelper.createFirstLoginDialog(owner.controller.activity).show();
        }

    }


}
