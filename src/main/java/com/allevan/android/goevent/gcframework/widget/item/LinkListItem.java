/*
 * List item holding a display name and an icon resource id, whose view is inflated from
 * details_link_list_item.
 */
package com.allevan.android.goevent.gcframework.widget.item;

import android.content.Context;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;

import greendroid.widget.a.h;

public final class LinkListItem extends h {
    public int iconResId;

    public LinkListItem() {
        // Starts with no name and icon id 0, which LinkItemView treats as no icon.
        this((String) null, 0);
    }

    public LinkListItem(final String name, final int intentId) {
        super(name);
        // The intentId argument is stored as the icon resource.
        this.iconResId = intentId;
    }

    @Override
    public final greendroid.widget.itemview.a a(final Context context, final ViewGroup parent) {
        return a(context, R.layout.details_link_list_item, parent);
    }
}
