/*
 * Picture callback that drops the captured bytes and takes no action.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.hardware.Camera;

final class EmptyPictureCallback implements Camera.PictureCallback {

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // do nothing
    }

}
