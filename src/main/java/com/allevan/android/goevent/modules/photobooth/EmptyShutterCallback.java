/*
 * Shutter callback that takes no action when the shutter fires.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.hardware.Camera;

final class EmptyShutterCallback implements Camera.ShutterCallback {
    
    @Override
    public final void onShutter() {
        // do nothing
    }

}
