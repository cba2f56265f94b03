/*
 * Off the main thread, it reads the stored snapshot from the image cache and blurs it by scaling
 * it down and back up with filtering. On the main thread, it sets the result as the target's
 * background.
 */
package com.allevan.android.goevent.gcframework.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

/**
 * Blurs the snapshot that {@link MultiFormatBarcodeReader#blurBackground(android.app.Activity)} kept
 * under "background_blurred" and sets it as the background of the target view.
 */
public final class BlurTask extends AsyncTask<Void, Void, Bitmap> {
    /** The snapshot is shrunk by this factor and drawn back with filtering, which blurs it. */
    private static final int SCALE = 8;

    private View target;

    public BlurTask(View target) {
        super();
        this.target = target;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap snapshot = android.support.v4.content.GoeventUtils.getImageCache(target.getContext().getApplicationContext()).a("background_blurred");
        // With no snapshot, null reaches onPostExecute and the background stays as it was.
        if (snapshot == null) {
            return null;
        }
        // Example: a 1080 by 1920 snapshot shrinks to 135 by 240. max(1, …) keeps a tiny snapshot
        // from giving a zero size, which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(snapshot, Math.max(1, snapshot.getWidth() / SCALE), Math.max(1, snapshot.getHeight() / SCALE), true);
        return Bitmap.createScaledBitmap(small, snapshot.getWidth(), snapshot.getHeight(), true);
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        if (blurred != null) {
            target.setBackgroundDrawable(new BitmapDrawable(target.getResources(), blurred));
        }
    }
}
