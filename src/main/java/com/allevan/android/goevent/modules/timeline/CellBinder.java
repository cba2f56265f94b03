/*
 * Contract used by CellAdapter: createCell calls recycleCell on each freshly inflated view, and
 * bindCell gets the row index, the item and the cell.
 */
package com.allevan.android.goevent.modules.timeline;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fills a timeline cell view with an item. recycleCell runs on every new or reused view before
 * bindCell.
 */
public interface CellBinder<T> {

    void bindCell(T index, Object item, View view, ViewGroup parent);

    void recycleCell(View view);
}
