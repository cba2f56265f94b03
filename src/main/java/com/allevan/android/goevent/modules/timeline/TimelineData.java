/*
 * Collects the grid as parallel lists filled by separate add calls, where the n-th row header
 * belongs to the n-th cells list; nothing here checks that they line up. The getters return the
 * live lists, so changes made through them change this object.
 */
package com.allevan.android.goevent.modules.timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Hour headers, venue headers and one list of cells per venue, in the order they were added.
 */
public final class TimelineData {
    /**
     * No method of this class adds to it; callers fill it through getColumnHeaders.
     */
    private final List<Object> columnHeaders = new ArrayList<Object>();
    private final List<Object> rowHeaders = new ArrayList<Object>();
    private final List<List<Object>> cells = new ArrayList<List<Object>>();

    public final void add(TimelineHeader rowHeader) {
        rowHeaders.add(rowHeader);
    }

    public final void add(List<Object> rowCells) {
        cells.add(rowCells);
    }

    public final List<Object> getColumnHeaders() {
        return columnHeaders;
    }

    public final List<Object> getRowHeaders() {
        return rowHeaders;
    }

    public final List<List<Object>> getCells() {
        return cells;
    }

    /**
     * Emptiness is judged by the row headers alone.
     */
    public final boolean isEmpty() {
        return rowHeaders.isEmpty();
    }

    /**
     * The number of venue rows with a header.
     */
    public final int getDayCount() {
        return rowHeaders.size();
    }

    /**
     * The number of venue rows with cells.
     */
    public final int getTotalCount() {
        return cells.size();
    }
}
