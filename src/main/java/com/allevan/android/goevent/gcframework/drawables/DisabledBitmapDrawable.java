/*
 * A bitmap drawable that draws its image darkened while pressed and with its original colors
 * otherwise. The public constructor loads the resource and unwraps it to its Bitmap, so a resource
 * that is not a bitmap gives a null bitmap.
 */
package com.allevan.android.goevent.gcframework.drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public final class DisabledBitmapDrawable extends BitmapDrawable {

    /** Darkens the color channels to 60%, keeping the alpha */
    private static final ColorFilter disabledFilter;

    static {
        final ColorMatrix cm = new ColorMatrix();
        cm.setScale(0.6f, 0.6f, 0.6f, 1f);
        disabledFilter = new ColorMatrixColorFilter(cm);
    }

    public DisabledBitmapDrawable(final Resources res, final int id) {
        this(res, res.getDrawable(id));
    }

    private DisabledBitmapDrawable(final Resources res, final Drawable drawable) {
        this(res,  (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable).getBitmap() : null);
    }

    private DisabledBitmapDrawable(final Resources res, final Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework deliver state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(final int [] stateSet) {
        // A null filter restores the original colors in every state other than pressed.
        setColorFilter(StateSet.stateSetMatches(StateSets.PRESSED_STATE, stateSet) ? disabledFilter : null);
        invalidateSelf();
        return true;
    }
}
