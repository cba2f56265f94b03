package com.allevan.android.goevent.modules.photobooth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.allevan.android.goevent.goframework.data.TextManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Background task that draws the captured JPEG with an overlay into a JPEG file, then asks the
 * media scanner to index it. Its result is one of three codes that onPostExecute handles.
 */
final class ImageSaveTask extends AsyncTask<Void, File, Integer> implements
MediaScannerConnection.MediaScannerConnectionClient {

    private PhotoFrameTakeActivity activity;
    private final int overlayResId;
    private final int width;
    private final int height;
    private final BitmapFactory.Options decodeOptions;
    private final byte[] jpegData;
    private final Context context; //application context
    private final long timestamp;

    private MediaScannerConnection scanner;
    private String savedPath;

    @Override
    protected final Integer doInBackground(Void... params) {
        return createFinalImage();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        // 51953 means composing or writing failed, and 51966 means storage was unavailable; both
        // restart the camera. 51968 means the file was saved, and the share dialog opens for
        // savedPath.
        switch (result) {
            case 51953:

                android.support.v4.content.GoeventUtils.showShortToast(activity, TextManager.getInstance(activity).getText(112), 0);
                try {
                    activity.startCamera();

                } catch (PhotoFrameException e) {
                    activity.showCameraError();
                    // If the camera cannot restart, the error is shown and resetCapture is
                    // skipped.
                    return;
                }
                break;
            case 51966:
                android.support.v4.content.GoeventUtils.showShortToast(activity, TextManager.getInstance(activity).getText(106106), 0);
                try {
                    activity.startCamera();
                } catch (PhotoFrameException e) {
                    activity.showCameraError();
                    return;
                }
                break;
            case 51968:
                android.support.v4.content.GoeventUtils.showShortToast(activity, TextManager.getInstance(activity).getText(106107), -1);
                activity.showShareScreen(savedPath);
                break;
        }

        // Reached after every result except a failed camera restart.
        activity.setCapturing(false);
    }

    /**
     * Internal class. Saves an image.
     * 
     * @param activity
     *            activity that took the picture
     * @param context
     *            used to load resources and find a media scanner
     * @param overlayResId
     *            drawable drawn on top of the picture
     * @param imageWidth
     *            width of the final image
     * @param imageHeight
     *            height of the final image
     * @param data
     *            full resolution jpeg data
     * @param timestamp
     *            for file name
     */
    public ImageSaveTask(PhotoFrameTakeActivity activity, Context context, int overlayResId,
            int imageWidth, int imageHeight, byte[] data, long timestamp) {
        this.activity = activity;
        this.overlayResId = overlayResId;
        this.width = imageWidth;
        this.height = imageHeight;
        this.decodeOptions = new BitmapFactory.Options();
        this.jpegData = data;
        // The application context is kept for resources and the scanner, not the context passed
        // in.
        this.context = context.getApplicationContext();
        this.timestamp = timestamp;
    }

    /**
     * Does all heoavy lifting for creating the final image
     * 
     * @return code indicating error or success
     */
    private Integer createFinalImage() {
        try {
            final int halfImageWidth = width / 2;
            final int halfImageHeight = height / 2;


            //decode the image
            final byte[] jpegData = this.jpegData;
            // This pass fills only outWidth and outHeight; no pixels are decoded.
            decodeOptions.inJustDecodeBounds = true;
            Bitmap original = BitmapFactory.decodeByteArray(jpegData, 0,
                    jpegData.length, decodeOptions);
            decodeOptions.inJustDecodeBounds = false;

            //sample size from the ratio of decoded width to target height
            float widthFactor = decodeOptions.outWidth / (float) height;
            decodeOptions.inSampleSize = (int) Math.floor(widthFactor);

            //decode with inSampleSize
            original = BitmapFactory.decodeByteArray(jpegData, 0,
                    jpegData.length, decodeOptions);

            //resize the image to match the preview surface
            Bitmap bitmap;

            Bitmap finalImage;
            Canvas canvas;
            //determine how to rotate the image
            if (!activity.isLandscapeRotation()) {
                int size = activity.previewSurface.getHeight();
                // The width becomes the preview surface height, and the height keeps the aspect
                // ratio: 816x612 scaled to 1080 gives 810.
                bitmap = Bitmap.createScaledBitmap(original, size, Math
                        .round((float) size * decodeOptions.outHeight / decodeOptions.outWidth),
                        true);
                // createScaledBitmap may return its input when no scaling is needed, so only a
                // distinct original is recycled.
                if(bitmap != original) {
                    original.recycle();
                }

                // The crop's width is the overlay's height and its height the overlay's width,
                // because the crop is drawn turned 90 degrees.
                int canvasHeight = activity.overlayImage.getHeight();
                int canvasWidth = activity.overlayImage.getWidth();

                //flip if front camera
                if (activity.getCameraFacing() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Matrix matrix = new Matrix();
                    // Mirrors the front camera picture left to right.
                    matrix.preScale(-1f,1f);
                    Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix,
                            true);
                    bitmap.recycle();
                    bitmap = tmp;
                }
                
                // The crop is centred vertically: a bitmap 810 high and an overlay 720 wide start
                // at row 45. A crop larger than the bitmap throws, and the catch below returns
                // 51953.
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0,
                        (bitmap.getHeight() - canvasWidth) / 2, canvasHeight,
                        canvasWidth);
                bitmap.recycle();

                // Create the bitmap to use as a canvas
                finalImage = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);

                // Load this bitmap into a new canvas
                canvas = new Canvas(finalImage);

                canvas.save();
                // The canvas is rotated about the image centre. The bounds swap width and height
                // so the drawable fills width x height after the turn: 720x960 gives bounds of 960
                // by 720.
                canvas.translate(halfImageWidth, halfImageHeight);
                canvas.rotate(90f);
                // Apply the preview to the canvas
                Drawable preview = new BitmapDrawable(context.getResources(),
                        cropped);
                preview.setBounds(-halfImageHeight, -halfImageWidth,
                        halfImageHeight, halfImageWidth);
                preview.setDither(true);
                preview.draw(canvas);
                canvas.restore();
            } else {
                int size = activity.previewSurface.getWidth();
                // Here integer division truncates the scaled height instead of rounding it.
                bitmap = Bitmap.createScaledBitmap(original, size,
                        size * decodeOptions.outHeight / decodeOptions.outWidth, true);

                if(bitmap != original) {
                    original.recycle();
                }

                // The crop's width is the overlay's width and its height the overlay's height, so
                // no rotation follows.
                int canvasWidth = activity.overlayImage.getHeight();
                int canvasHeight = activity.overlayImage.getWidth();

                if (activity.getCameraFacing() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1f,1f);
                    Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix,
                            true);
                    bitmap.recycle();
                    bitmap = tmp;
                }

                Bitmap cropped = Bitmap.createBitmap(bitmap, 0,
                        (bitmap.getHeight() - canvasWidth) / 2, canvasHeight,
                        canvasWidth);
                bitmap.recycle();

                // Create the bitmap to use as a canvas
                finalImage = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);

                // Load this bitmap into a new canvas
                canvas = new Canvas(finalImage);
                Drawable preview = new BitmapDrawable(context.getResources(),
                        cropped);
                // The crop is stretched to fill the whole output.
                preview.setBounds(0, 0, width, height);
                preview.setDither(true);
                preview.draw(canvas);
            }

            // Draw the overlay on top
            final Drawable overlay = context.getResources().getDrawable(
                    overlayResId);
            // The overlay is stretched over the full image and drawn after the photo, so it sits
            // on top.
            overlay.setBounds(0, 0, width, height);
            overlay.draw(canvas);

            // Create a new file and save it
            if (PhotoFileStorage.isAvailable(context)) {
                this.savedPath = PhotoFileStorage.createFile(context,
                    timestamp);
            } else {
                return 51966;
            }
            File imageFile = new File(savedPath);
            // JPEG quality 90 on a 0 to 100 scale.
            finalImage.compress(Bitmap.CompressFormat.JPEG, 90,
                    new FileOutputStream(imageFile));
        } catch (Exception e) {
            // Unlikely, but just in case there is an exception
            Log.e("PhotoFrameActivity", "Final image creation failed", e);
            return 51953;
        } catch (OutOfMemoryError e) {
            // Unlikely, but just in case there is an out of memory error
            Log.e("PhotoFrameActivity", "Final image creation failed", e);
            return 51953;
        }

        //scan the saved file
        try {
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        } catch (Exception e) {
            Log.e("PhotoFrameActivity", "Unable to use MediaScanner", e);
            //does it matter? no scanner, so be it .. 
        }

        return 51968;
    }

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type makes the scanner infer the type from the file extension.
        scanner.scanFile(savedPath, null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Disconnects once the single file has been scanned.
        scanner.disconnect();        
    }

}
