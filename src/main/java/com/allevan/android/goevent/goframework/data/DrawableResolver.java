package com.allevan.android.goevent.goframework.data;

import android.content.Context;

import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.HashMap;

/**
 * Caches the ids of the drawables by name
 */
public final class DrawableResolver {

    /**
     * Keyed by name; entries are never removed.
     */
    private HashMap<String, Integer> drawableIds;
    private Context context;

    public DrawableResolver(Context context) {
        this.context = context.getApplicationContext();
        this.drawableIds = new HashMap<String, Integer>();
    }

    /**
     * Get a drawable id from its name.
     *
     * @param drawableName name of the drawable
     * @return id of the drawable
     */
    public final int getDrawableId(String drawableName) {
        int res;
        // Lookups that find nothing (id 0) are cached too, so a missing drawable is not searched
        // again.
        if (drawableIds.get(drawableName) == null) {
            res = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            drawableIds.put(drawableName, res);
        } else {
            res = drawableIds.get(drawableName);
        }

        return res;
    }

    /**
     * Get the instance of the cache manager.
     */
    public static DrawableResolver getInstance(Context context) {
        return ((GoeventApplication) context.getApplicationContext()).getDrawableResolver();
    }
}
