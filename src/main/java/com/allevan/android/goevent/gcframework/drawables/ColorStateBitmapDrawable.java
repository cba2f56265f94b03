package com.allevan.android.goevent.gcframework.drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.StateSet;

import com.allevan.android.cruilla.R;

/**
 * A {@link BitmapDrawable} which color filter changes when the state of the drawable changes. If
 * the drawable is pressed, the pressed color is applied, otherwise the normal color (if any)
 */
public final class ColorStateBitmapDrawable extends BitmapDrawable {

    /**
     * A cache for colorfilters for faster resource access
     */
    private static SparseArray<ColorFilter> colorFilterCache;

    static {
        // The cache is static and keyed by color resource id, so every instance shares one filter
        // per color. The color is resolved with the Resources of whichever call caches it first.
        colorFilterCache = new SparseArray<ColorFilter>();
    }

    /**
     * Caches the color filter material for faster resource access
     * @param res the resources root
     * @param color the resource id of the color
     */
    private static void cacheColorFilter(final Resources res, final int color) {
        // An id that is already cached keeps its first filter and is never resolved again.
        if (colorFilterCache.get(color) == null) {
            colorFilterCache.put(color, new PorterDuffColorFilter(res.getColor(color), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Get the default color filter used for this drawable
     * @param res the resources root
     * @return the color filter used when the drawable is pressed
     */
    public static ColorFilter getPressedColorFilter(final Resources res) {
        // This uses the same cache slot that the default constructors fill, so both share one
        // filter object.
        ColorFilter cf = colorFilterCache.get(R.color.autocolor_pressed);
        if (cf == null) {
            cf = new PorterDuffColorFilter(res.getColor(R.color.autocolor_pressed), PorterDuff.Mode.SRC_ATOP);
            colorFilterCache.put(R.color.autocolor_pressed, cf);
        }
        return cf;
    }

    private int pressedColor;
    private int normalColor;

    /**
     * Creates a new instance of the {@link ColorStateBitmapDrawable} with the given resource
     * @param res the resources root
     * @param id the id of the drawable resources
     */
    public ColorStateBitmapDrawable(final Resources res, final int id) {
        this(res, res.getDrawable(id));
    }

    /**
     * Creates a new instance of the {@link ColorStateBitmapDrawable} with the given resource
     * @param res the resources root
     * @param drawable the drawable resource
     */
    public ColorStateBitmapDrawable(final Resources res, final Drawable drawable) {
        // A drawable that is not a BitmapDrawable leads to a null bitmap being passed to the
        // superclass.
        this(res,  (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable).getBitmap() : null);
    }

    /**
     * Creates a new instance of the {@link ColorStateBitmapDrawable} with the given resource
     * @param res the resources root
     * @param id the id of the drawable resources
     */
    public ColorStateBitmapDrawable(final Resources res, final int id, final int pressedColor, final int normalColor) {
        this(res, res.getDrawable(id), pressedColor, normalColor);
    }

    /**
     * Creates a new instance of the {@link ColorStateBitmapDrawable} with the given resource
     * @param res the resources root
     * @param drawable the drawable resource
     */
    private ColorStateBitmapDrawable(final Resources res, final Drawable drawable, final int pressedColor, final int normalColor) {
        this(res,  (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable).getBitmap() : null,  pressedColor, normalColor);
    }

    /**
     * Creates a new instance of the {@link ColorStateBitmapDrawable} with the given {@link Bitmap}
     * @param res the resources root
     * @param bitmap the {@link Bitmap} resource
     */
    public ColorStateBitmapDrawable(final Resources res, final Bitmap bitmap) {
        // The default is a pressed tint only. A normal color of 0 means no filter outside the
        // pressed state.
        this(res, bitmap, R.color.autocolor_pressed,  0);
    }

    /**
     * Creates a new instance of the {@link ColorStateBitmapDrawable} with the given {@link Bitmap}
     * @param res the resources root
     * @param bitmap the {@link Bitmap} resource
     */
    private ColorStateBitmapDrawable(final Resources res, final Bitmap bitmap, final int pressedColor, final int normalColor) {
        super(res, bitmap);
        this.pressedColor = pressedColor;
        cacheColorFilter(res, pressedColor);
        this.normalColor = normalColor;
        // Zero is never put in the cache, so looking up a normal color of 0 returns null and
        // clears the filter.
        if (this.normalColor != 0) {
            cacheColorFilter(res, normalColor);
        }
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework deliver state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(final int [] stateSet) {
        // This matches whenever the set contains state_pressed, whatever other states are present.
        // Returning true reports a visual change so the drawable is redrawn.
        setColorFilter(StateSet.stateSetMatches(StateSets.PRESSED_STATE, stateSet) ? colorFilterCache.get(pressedColor) : colorFilterCache.get(normalColor));
        invalidateSelf();
        return true;
    }
}
