/*
 * Logs each camera error code the camera reports, under the same log tag the photo frame classes
 * use, and does nothing else.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.hardware.Camera;
import android.util.Log;

public final class CameraErrorLogger implements Camera.ErrorCallback {

    @Override
    public final void onError(int error, Camera camera) {
        Log.e("PhotoFrameActivity", "A camera error occured: " + error);
    }
}
