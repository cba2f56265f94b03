/*
 * Inflates cells from one layout and forwards binding to a CellBinder held as a raw type, so index
 * and item pass to the binder unchecked. A new cell goes through recycleCell before it is
 * returned, so fresh and reused views start in the same state.
 */
package com.allevan.android.goevent.modules.timeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.modules.timeline.CellBinder;

/**
 * Makes the cell views of one part of the timeline from a layout and binds them with a
 * CellBinder.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class CellAdapter {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private final CellBinder binder;

    protected CellAdapter(Context context, int layoutRes, CellBinder<?> binder) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.binder = binder;
    }

    public final View createCell(ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params, and the caller adds the
        // view itself.
        View cell = inflater.inflate(layoutRes, parent, false);
        binder.recycleCell(cell);
        return cell;
    }

    public final void bindCell(Object index, Object item, View cell, ViewGroup parent) {
        binder.bindCell(index, item, cell, parent);
    }

    public final void recycleCell(View cell) {
        binder.recycleCell(cell);
    }
}
