/*
 * Static path helpers for photo files. isAvailable should pass before the other two are used. They
 * build the name photo_<timestamp>.jpg in the external pictures folder, and createFile also makes
 * the folder and an empty file there.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Where photos are kept: the app's pictures folder on external storage, one JPEG per timestamp.
 */
public final class PhotoFileStorage {

    private PhotoFileStorage() {
    }

    /**
     * True when external storage is mounted for writing and the pictures folder can be had.
     */
    public static boolean isAvailable(Context context) {
        // getExternalFilesDir returns null when the storage cannot be used, so both checks are
        // needed.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null;
    }

    /**
     * The path of the photo taken at timestamp, e.g. ".../Pictures/photo_1400000000000.jpg".
     */
    public static String getPhotoPath(Context context, long timestamp) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Locale.US keeps the digits ASCII whatever the device language; with a null folder the
        // File holds just the name.
        return new File(dir, String.format(Locale.US, "photo_%d.jpg", timestamp)).getAbsolutePath();
    }

    /**
     * Creates the empty file (and its folder) for the photo taken at timestamp and returns its
     * path.
     */
    public static String createFile(Context context, long timestamp) throws IOException {
        File file = new File(getPhotoPath(context, timestamp));
        // An existing folder or file makes these calls return false without error, and the same
        // path is still returned.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getAbsolutePath();
    }
}
