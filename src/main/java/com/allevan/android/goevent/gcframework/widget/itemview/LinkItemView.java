/*
 * Text row view that, when bound to a LinkListItem, shows its icon resource as a left compound
 * drawable, or none.
 */
package com.allevan.android.goevent.gcframework.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.allevan.android.goevent.gcframework.widget.item.LinkListItem;

import greendroid.widget.a.c;
import greendroid.widget.itemview.TextItemView;
import greendroid.widget.itemview.a;

public class LinkItemView extends TextItemView implements a {
    public LinkItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void a(final c item) {
        super.a(item);
        // Assumes every item bound here is a LinkListItem; any other type throws
        // ClassCastException.
        final LinkListItem listItem = (LinkListItem) item;

        if (listItem.iconResId != 0) {
            setCompoundDrawablesWithIntrinsicBounds(listItem.iconResId, 0, 0, 0);
        } else {
            // Clears explicitly so that a view rebound from an item with an icon does not keep
            // that icon.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
