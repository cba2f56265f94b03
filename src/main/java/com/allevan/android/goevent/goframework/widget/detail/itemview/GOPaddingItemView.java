package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

/**
 * Blank row: it holds no item data, so binding ignores the item passed in.
 */
public class GOPaddingItemView extends View implements a {

    public GOPaddingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GOPaddingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void b_() {
    }

    @Override
    public final void a(c item) {
    }
}
