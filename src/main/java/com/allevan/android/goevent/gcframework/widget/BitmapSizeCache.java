/*
 * Caps an LRU bitmap cache by total pixel count instead of entry count, so maxSize is a pixel
 * budget.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.graphics.Bitmap;

/**
 * Specialization of {@link android.support.v4.util.LruCache} which takes in account the
 * size of the cached bitmaps.
 */
final class BitmapSizeCache extends android.support.v4.util.LruCache {

    BitmapSizeCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Counts pixels, not bytes, so a 256x256 tile weighs 65536.
        return bitmap.getHeight() * bitmap.getWidth();
    }
}
