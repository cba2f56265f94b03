/*
 * Holds one ad's id, selection weight and per-language image names, and decodes its banner bitmap
 * either from app assets or from the downloaded pub resource directory. PubXmlParser fills both
 * image maps for each language. PubSelector reads the weight and the mdpi names to choose an ad.
 * loadBitmap always uses the hdpi name. useAssets must be called before loadBitmap for the asset
 * branch to be taken.
 */
package com.allevan.android.goevent.modules.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class PubAd {
    private boolean fromAssets = false;

    private final int pubId;
    private final int weight;

    /**
     * Keyed by language id; these keys are the set that getLanguageIds reports.
     */
    private final SparseArray<String> mdpiImages = new SparseArray<String>();
    private final SparseArray<String> hdpiImages = new SparseArray<String>();

    public PubAd(final int mPubId, final int mWeight) {
        pubId = mPubId;
        weight = mWeight;
    }

    public final void useAssets() {
        fromAssets = true;
    }

    public final void putMdpiImage(final String url, final int languageId) {
        mdpiImages.put(languageId, url);
    }

    public final int getPubId() {
        return pubId;
    }

    public final int getWeight() {
        return weight;
    }

    /**
     * SparseArray keeps its keys sorted, so the ids come back in ascending order. An ad with no
     * mdpi entries yields an empty array.
     */
    public final int[] getLanguageIds() {
        final int count = mdpiImages.size();
        final int[] languageIds = new int[count];
        for (int i = 0; i < count; ++i) {
            languageIds[i] = mdpiImages.keyAt(i);
        }

        return languageIds;
    }

    /**
     * Returns null when decoding fails, when an IOException is caught, or when the resolved file
     * lies outside the resource directory.
     */
    public final Bitmap loadBitmap(final Context context, final int languageId) {
        Bitmap bmp = null;
        try
            {
                if (fromAssets) {
                    bmp = BitmapFactory.decodeStream(context.getAssets().open("Pubs" + File.separator + getHdpiImage(languageId)));
                } else {
                    final String pubResPath = android.support.v4.content.GoeventUtils.getPubResPath(context);
                    final File imageFile = new File(pubResPath + File.separator + getHdpiImage(languageId));
                    // Rejects image names such as ../x.png that would resolve outside pubResPath.
                    if (isInsideDirectory(new File(pubResPath), imageFile)) {
                        bmp = BitmapFactory.decodeStream(new FileInputStream(imageFile));
                    }
                }
            } catch (final IOException e)
            {
                e.printStackTrace();
            }
        return bmp;
    }

    private static boolean isInsideDirectory(final File baseDir, final File file) throws IOException {
        final String basePath = baseDir.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as /data/pubs2/a.png from matching the base
        // /data/pubs.
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    public final synchronized String getMdpiImage(final int languageId) {
        return mdpiImages.get(languageId);
    }

    public final String getHdpiImage(final int languageId) {
        return hdpiImages.get(languageId);
    }

    public final void putHdpiImage(final int languageId, final String image) {
        hdpiImages.put(languageId, image);
    }
}
