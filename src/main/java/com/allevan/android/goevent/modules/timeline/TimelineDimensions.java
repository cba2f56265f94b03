/*
 * Holds the pixel sizes of the timeline grid, fixed at construction, and converts between row or
 * column counts and pixels. It also derives how many milliseconds one pixel of column width stands
 * for, since one column covers one hour.
 */
package com.allevan.android.goevent.modules.timeline;

import android.text.format.DateUtils;

public final class TimelineDimensions {

    private int rowHeight;
    private int rowHeaderWidth;

    private int columnHeaderHeight;
    private int columnWidth;

    private long millisPerPixel;

    private int closeHeight;

    public TimelineDimensions(int rowHeight, int rowHeaderWidth, int columnHeaderHeight, int columnWidth, int closeHeight) {
        this.rowHeight = rowHeight;
        this.rowHeaderWidth = rowHeaderWidth;
        this.columnHeaderHeight = columnHeaderHeight;
        this.columnWidth = columnWidth;
        // Integer division: a 120-pixel column gives 3,600,000 / 120 = 30,000 ms per pixel. Widths
        // that don't divide an hour evenly drop the remainder, and a width of zero throws
        // ArithmeticException.
        this.millisPerPixel = DateUtils.HOUR_IN_MILLIS / this.columnWidth;

        this.closeHeight = closeHeight;
    }

    public final int getRowHeight() {
        return this.rowHeight;
    }

    public final int getRowHeaderWidth() {
        return this.rowHeaderWidth;
    }

    public final int rowsToPixels(int rowCount) {
        return this.rowHeight * rowCount;
    }

    public final int rowHeaderToPixels(int rowCount) {
        return this.rowHeight * rowCount;
    }

    /**
     * Rounds down: 250 pixels with 100-pixel rows gives 2 rows.
     */
    public final int pixelsToRows(int rows) {
        return rows / this.rowHeight;
    }

    public final int getColumnHeaderHeight() {
        return this.columnHeaderHeight;
    }

    public final int getColumnWidth() {
        return this.columnWidth;
    }

    public final int columnsToPixels(int columnCount) {
        return this.columnWidth * columnCount;
    }

    public final int columnHeaderToPixels(int rowCount) {
        return this.columnWidth * rowCount;
    }

    public final int pixelsToColumns(int columns) {
        return columns / this.columnWidth;
    }

    public final long getMillisPerPixel() {
        return this.millisPerPixel;
    }

    /**
     * How far the close button's height extends below the column header; the value is negative
     * when the header is taller.
     */
    public final int getCloseOffset() {
        return this.closeHeight - this.columnHeaderHeight;
    }

    public final int getCloseHeight() {
        return this.closeHeight;
    }
}
