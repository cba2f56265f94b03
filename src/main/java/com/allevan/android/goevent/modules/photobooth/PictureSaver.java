/*
 * Camera picture callback that records a tracked event and a recorded event, then saves the JPEG
 * in the background with ImageSaveTask. The saved image is sized to the overlay view and uses the
 * drawable id of the current overlay.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

final class PictureSaver implements Camera.PictureCallback {
    
    private PhotoFrameTakeActivity activity;

    PictureSaver(PhotoFrameTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // The overlay view's current width and height become the final image size.
        View overlayImage = activity.findViewById(R.id.camera_overlay);

        // Reports which overlay index was used for the photo.
        AnalyticsTracker.get(activity).trackEvent("user_photoframe", "take",
                Integer.toString(activity.overlayIndex));

        Bundle bundle = new Bundle();
        bundle.putString("event_type", "photoframe");
        AnalyticsTracker.get(activity).recordEvent("photo_taken", bundle);

        // The activity is passed both as owner and as context, and ImageSaveTask keeps only its
        // application context. The current time is used as the timestamp for the file name.
        new ImageSaveTask(activity, activity,
                activity.overlayResIds[activity.overlayIndex],
                overlayImage.getWidth(),
                overlayImage.getHeight(), data, System.currentTimeMillis()).execute();
    }
}
