/*
 * Run after layout, it places the view's rectangle at the given offsets inside the ancestor and
 * stretches it from the ancestor's top to at least its bottom. The ancestor then forwards touches
 * in that strip to the view.
 */
package com.allevan.android.goevent.gcframework.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Lets an ancestor hand the touches on the view's column, over the ancestor's full height, to the
 * view, so that a small button is easy to hit.
 */
final class AncestorOffsetTask implements Runnable {
    private View view;
    private int offsetX;
    private int offsetY;
    private View ancestor;

    AncestorOffsetTask(View view, int offsetX, int offsetY, View ancestor) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.ancestor = ancestor;
    }

    @Override
    public void run() {
        // Offsets must be in the ancestor's coordinates, and the view's size is read at run time,
        // so running before layout gives a zero-width strip.
        Rect bounds = new Rect(offsetX, offsetY, offsetX + view.getWidth(), offsetY + view.getHeight());
        bounds.top = 0;
        bounds.bottom = Math.max(bounds.bottom, ancestor.getHeight());
        ancestor.setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
