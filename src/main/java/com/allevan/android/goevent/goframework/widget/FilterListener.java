/*
 * Callbacks for a filter being chosen, or for all filters being reset.
 */
package com.allevan.android.goevent.goframework.widget;

public interface FilterListener {
    void onFilterSelected(CellSpec specs);

    void onFilterReset();
}
