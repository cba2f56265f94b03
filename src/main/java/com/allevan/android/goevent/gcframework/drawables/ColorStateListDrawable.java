package com.allevan.android.goevent.gcframework.drawables;

import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.StateSet;

import com.allevan.android.cruilla.R;

/**
 * A {@link StateListDrawable} which applies a color filter when the object is pressed.
 */
public final class ColorStateListDrawable extends StateListDrawable {

    /**
     * A cache for colorfilters for faster resource access
     */
    private static SparseArray<ColorFilter> colorFilterCache;

    static {
        // This cache is separate from the one in ColorStateBitmapDrawable, even though both are
        // keyed by color resource id.
        colorFilterCache = new SparseArray<ColorFilter>();
    }

    private int pressedColor;

    /**
     * Creates a new instance of the {@link ColorStateListDrawable}
     * @param res the resource root
     */
    public ColorStateListDrawable(final Resources res) {
        pressedColor = R.color.button_background_pressed;
        if (colorFilterCache.get(pressedColor) == null) {
            colorFilterCache.put(pressedColor, new PorterDuffColorFilter(res.getColor(pressedColor), PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    protected boolean onStateChange(final int [] stateSet) {
        // The superclass runs first so the child for this state is selected before the filter is
        // set. Its result is returned unchanged.
        final boolean res = super.onStateChange(stateSet);
        // Key 0 is never stored here, so any non-pressed state clears the filter.
        setColorFilter(StateSet.stateSetMatches(StateSets.PRESSED_STATE, stateSet) ? colorFilterCache.get(pressedColor) : colorFilterCache.get(0));
        return res;
    }
}
