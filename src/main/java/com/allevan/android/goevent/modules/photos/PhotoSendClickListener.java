/*
 * Validates the title and author fields of PhotoSendActivity. When both pass, it starts
 * PhotoSendService with the title, author, album id and photo path, then finishes the activity.
 * Empty fields and over-long fields each show a short toast instead of sending.
 */
package com.allevan.android.goevent.modules.photos;

import android.content.Intent;
import android.view.View;

import com.allevan.android.goevent.goframework.data.TextManager;

import java.util.Locale;

final class PhotoSendClickListener implements View.OnClickListener {
    
    /** the activity */
    private PhotoSendActivity d_activity;

    PhotoSendClickListener(PhotoSendActivity activity) {
        super();
        d_activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are required; if either is empty, processing stops with a toast.
        if (d_activity.d_etTitle.getText().length() == 0 || d_activity.d_etAuthor.getText().length() == 0) {
            android.support.v4.content.GoeventUtils.showShortToast(d_activity,
                    TextManager.getInstance(d_activity).getText(102412), 0);
        } else if (d_activity.d_etTitle.getText().length() > 200
                || d_activity.d_etAuthor.getText().length() > 50 ) {
            // The limits are 200 characters for the title and 50 for the author, and the same two
            // numbers are formatted into the message; for example, a 51-character author ends up
            // here.
            String message = String.format(Locale.US,
                    TextManager.getInstance(d_activity).getText(102413),
                    200, 50);
            android.support.v4.content.GoeventUtils.showShortToast(d_activity, message, 0);
        } else {
            // start the service
            Intent serviceIntent = new Intent(d_activity, PhotoSendService.class);
            serviceIntent.putExtra(  "com.allevan.android.goevent.extra.EXTRA_PHOTO_TITLE",
                                     d_activity.d_etTitle.getText().toString());
            serviceIntent.putExtra(  "com.allevan.android.goevent.extra.EXTRA_PHOTO_COPYRIGHT",
                                     d_activity.d_etAuthor.getText().toString());
            serviceIntent.putExtra(  "com.allevan.android.goevent.extra.EXTRA_ALBUM_ID", d_activity.d_albumId);
            serviceIntent.putExtra(  "com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH", d_activity.d_path);
            // The service is handed the intent, and the activity finishes right after without
            // waiting for it.
            d_activity.startService(serviceIntent);
            d_activity.finish();
            
            // show a Toaster
            if (d_activity.getIntent().getBooleanExtra("com.allevan.android.goevent.extra.EXTRA_SHOW_TOAST", false)) {
                // The toast is shown only when the launching intent asked for it;
                // PhotosListFragment passes false.
                android.support.v4.content.GoeventUtils.showShortToast(d_activity,
                        TextManager.getInstance(d_activity).getText(121), -1);
            }
        }
    }
}
