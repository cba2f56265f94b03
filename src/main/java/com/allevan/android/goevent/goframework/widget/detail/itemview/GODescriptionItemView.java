/*
 * Renders an item's HTML string as styled text whose URL links go through UrlLinkMovementMethod,
 * while the view itself takes no focus or clicks.
 */
package com.allevan.android.goevent.goframework.widget.detail.itemview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import greendroid.widget.a.c;
import greendroid.widget.a.h;
import greendroid.widget.itemview.DescriptionItemView;
import greendroid.widget.itemview.a;

public class GODescriptionItemView extends DescriptionItemView implements a {

    public GODescriptionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GODescriptionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void b_() {
        super.b_();
        
        setMovementMethod(UrlLinkMovementMethod.getInstance());
        // These come after setMovementMethod, which in TextView turns focusable and clickable on,
        // so reversing the order would leave them on.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    @Override
    public final void a(c item) {
        String html = ((h)item).b;
        // A null or empty string becomes "", so Html.fromHtml is never given null.
        setText(Html.fromHtml(TextUtils.isEmpty(html) ? "" : html));
    }
}
