package com.allevan.android.goevent.modules.photobooth;

/**
 * Tries to start the camera again and records whether it failed.
 */
final class RetryCaptureTask implements Runnable {
    private PhotoFrameTakeActivity activity;

    RetryCaptureTask(PhotoFrameTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The flag is cleared first, so a successful start leaves it false; a
            // PhotoFrameException sets it back to true.
            activity.cameraFailed = false;
            activity.startCamera();
        } catch (PhotoFrameException e) {
            activity.cameraFailed = true;
        }
    }
}
