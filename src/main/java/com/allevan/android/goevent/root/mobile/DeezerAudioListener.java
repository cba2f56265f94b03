/*
 * Moves audio playback callbacks onto the activity's main handler: a state change posts a toast
 * runnable, and an extras change posts a runnable that carries the extras bundle for result
 * handling.
 */
package com.allevan.android.goevent.root.mobile;

import android.os.Bundle;

import com.allevan.android.goevent.modules.base.audio.PlaybackCallback;

final class DeezerAudioListener implements PlaybackCallback {
    final DeezerPopupClickListener controller;

    DeezerAudioListener(DeezerPopupClickListener controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged() {
        controller.activity.mainHandler.post(new ShowToastRunnable(this));
    }

    @Override
    public final void onExtrasChanged(Bundle extras) {
        controller.activity.mainHandler.post(new DeezerResultRunnable(this, extras));
    }
}
