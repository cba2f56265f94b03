/*
 * Supplies header cells from a fixed list. getCount and getItem read the list given to the
 * constructor, while CellAdapter creates, binds and recycles the cells with the layout and binder
 * passed up to it.
 */
package com.allevan.android.goevent.modules.timeline.adapter;

import android.content.Context;

import com.allevan.android.goevent.modules.timeline.CellBinder;

import java.util.List;

/**
 * Headers of the hour strip or the venue column, one cell each.
 */
public final class HeaderAdapter extends CellAdapter {
    /**
     * Kept as given rather than copied, so later changes to the caller's list show up in the count
     * and items.
     */
    private final List<Object> items;

    public HeaderAdapter(Context context, int layoutRes, CellBinder<Integer> binder, List<Object> items) {
        super(context, layoutRes, binder);
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }
}
