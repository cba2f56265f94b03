/*
 * A plain TextView row taking its text from the bound TitleItem's b field; b_ is empty because the
 * view is itself the text.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.widget.detail.item.TitleItem;

import greendroid.widget.a.c;
import greendroid.widget.itemview.a;

public class GOTitleItemView extends TextView implements a {

    public GOTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GOTitleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void b_() {
    }

    @Override
    public final void a(c item) {
        // Any item that is not a TitleItem makes this cast throw.
        TitleItem title = (TitleItem)item;
        setText(title.b);
    }
}
