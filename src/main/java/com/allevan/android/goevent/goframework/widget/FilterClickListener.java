/*
 * Handles a tap on a filter cell. It reads the CellSpec stored as the view's tag, reports it to
 * the bar's filter listener, and then selects it in the bar.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {

    private GOFilterBarView filterBar;

    FilterClickListener(GOFilterBarView filterBar) {
        this.filterBar = filterBar;
    }

    @Override
    public final void onClick(View v) {
        CellSpec spec = (CellSpec) v.getTag();
        filterBar.filterListener.onFilterSelected(spec);
        filterBar.selectSorter(spec);
    }
}
