/*
 * Flattens the adapter's rows into one list of shows plus a parallel list of row indexes, so one
 * cell index finds both a show and its row. A show's x span comes from its start and end, offset
 * from the adapter's start date and passed through timeToPixels. Its y comes from its row. The
 * total width covers the start-to-end span rounded up to whole hours.
 */
package com.allevan.android.goevent.modules.timeline.content;

import android.content.Context;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.view.View;

import com.allevan.android.goevent.modules.timeline.TimelineDimensions;
import com.allevan.android.goevent.modules.timeline.adapter.ContentCellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.TimelineCellData;

import java.util.ArrayList;
import java.util.List;

/**
 * The show grid: one row per venue, each show placed from its start time over its duration.
 */
public final class TwoDTimelineContent extends TimelineContent<ContentCellAdapter> implements TimelineGridModel {
    /**
     * cells and cellRows are filled together and never changed afterwards, so index i in one
     * always matches index i in the other.
     */
    private final ArrayList<TimelineCellData> cells = new ArrayList<TimelineCellData>();
    private final ArrayList<Integer> cellRows = new ArrayList<Integer>();
    private final long gridStart;
    private final int hourCount;

    public TwoDTimelineContent(Context context, ContentCellAdapter adapter, TimelineDimensions dimensions) {
        super(context, adapter, dimensions);
        List<List<Object>> rows = adapter.getRows();
        for (int row = 0; row < rows.size(); row++) {
            for (Object cell : rows.get(row)) {
                // Every row item must be a TimelineCellData, or this cast throws.
                cells.add((TimelineCellData) cell);
                cellRows.add(row);
            }
        }
        gridStart = adapter.getStartDate().getTime();
        long span = adapter.getEndDate().getTime() - gridStart;
        // As many whole hours as the hour headers show.
        hourCount = (int) ((span + DateUtils.HOUR_IN_MILLIS - 1) / DateUtils.HOUR_IN_MILLIS);
    }

    @Override
    public final long getHourLengthMillis() {
        // Returns the dimensions' milliseconds per pixel.
        return dimensions.getMillisPerPixel();
    }

    @Override
    protected final int getCellCount() {
        return cells.size();
    }

    @Override
    protected final void getCellBounds(int position, Rect bounds) {
        TimelineCellData cell = cells.get(position);
        int top = dimensions.rowsToPixels(cellRows.get(position));
        // Both edges go through timeToPixels, so a show that crosses an hour also spans the
        // divider pixel there. With 60000 ms per pixel, a show from 30 to 90 minutes after the
        // grid start runs from x 31 to x 92.
        bounds.set(timeToPixels(cell.start - gridStart), top,
                timeToPixels(cell.start + cell.duration - gridStart), top + dimensions.getRowHeight());
    }

    @Override
    protected final void bindCell(int position, View cell) {
        // The adapter receives the row index, not the cell index, as its position.
        getAdapter().bindCell(cellRows.get(position), cells.get(position), cell, this);
    }

    @Override
    protected final int getContentWidth() {
        return timeToPixels(hourCount * DateUtils.HOUR_IN_MILLIS);
    }

    @Override
    protected final int getContentHeight() {
        // Counts every row, including rows with no shows.
        return dimensions.rowsToPixels(getAdapter().getRows().size());
    }
}
