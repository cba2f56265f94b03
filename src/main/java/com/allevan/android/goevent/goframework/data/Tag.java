/*
 * Immutable tag holding an id, title and parsed color; tags sort by title.
 */
package com.allevan.android.goevent.goframework.data;

import android.graphics.Color;

/**
 * Tag entity.
 */
public final class Tag implements Comparable {
    /**
     * Tag id
     */
    public final int id;
    /**
     * Title
     */
    public final String title;
    /**
     * Color
     */
    public final int color;

    Tag(int id, String title, String color) {
        int parsedColor = 0;
        try {
            // An unparseable or null color string leaves the color at 0.
            parsedColor = Color.parseColor(color);
        } catch (Exception e) {

        }

        this.color = parsedColor;
        this.title = title;
        this.id = id;
    }

    @Override
    public final int compareTo(Object another) {
        Tag t = ((Tag) another);
        // Natural order is by title only, so distinct ids with equal titles compare as equal.
        return title.compareTo(t.title);
    }
    
}
