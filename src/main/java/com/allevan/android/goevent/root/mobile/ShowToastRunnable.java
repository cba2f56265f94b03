/*
 * Shows a short toast whose text is looked up by numeric id through the TextManager instance; the
 * audio listener posts it to the main handler on each playback state change.
 */
package com.allevan.android.goevent.root.mobile;

import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.goframework.data.TextManager;

final class ShowToastRunnable implements Runnable {
    private DeezerAudioListener owner;

    ShowToastRunnable(DeezerAudioListener owner) {
        this.owner = owner;    }

    @Override
    public final void run() {
        GoeventUtils.showShortToast(owner.controller.activity,
                TextManager.getInstance(owner.controller.activity).getText(50701), 0);
    }
}
