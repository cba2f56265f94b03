/*
 * Holds the per-venue show lists and the grid's time bounds, and turns those time-of-day bounds
 * into absolute times by adding them to the day dates.
 */
package com.allevan.android.goevent.modules.timeline.adapter;

import android.content.Context;
import android.text.format.DateUtils;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.timeline.CellBinder;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The show cells of the grid, one list per venue row. gridStart and gridEnd are times of day in
 * the scale of DatabaseUtils.parseTime (a day later past midnight); firstDate and lastShowDate are
 * the days they fall on.
 */
public final class ContentCellAdapter extends CellAdapter {
    /**
     * Midnight on the day DatabaseUtils.parseTime puts its times on.
     */
    private static final long TIME_ORIGIN = new GregorianCalendar(1970, 0, 1).getTimeInMillis();

    private final List<List<Object>> rows;
    private final Date gridStart;
    private final Date gridEnd;
    private final Date firstDate;
    private final Date lastShowDate;

    public ContentCellAdapter(Context context, CellBinder<Object> binder, List<List<Object>> rows, Date gridStart,
            Date gridEnd, Date firstDate, Date lastShowDate) {
        super(context, R.layout.timeline_content_cell, binder);
        this.rows = rows;
        this.gridStart = gridStart;
        this.gridEnd = gridEnd;
        this.firstDate = firstDate;
        this.lastShowDate = lastShowDate;
    }

    public final List<List<Object>> getRows() {
        return rows;
    }

    /**
     * The left edge of the grid, as a time of day.
     */
    public final Date getStartDate() {
        return gridStart;
    }

    /**
     * The right edge of the grid, as a time of day.
     */
    public final Date getEndDate() {
        return gridEnd;
    }

    /**
     * The left edge of the grid as an absolute time.
     */
    public final long getStartTime() {
        // If firstDate is midnight of a day and gridStart is 18:00 on the origin day, the 18 h
        // offset gives 18:00 on that day; a gridStart past midnight keeps its extra day here.
        return firstDate.getTime() + (gridStart.getTime() - TIME_ORIGIN);
    }

    /**
     * The end of the last show as an absolute time.
     */
    public final long getEndTime() {
        // The modulo removes the extra day parseTime adds past midnight: a gridEnd of 01:30 is
        // 25.5 h past the origin, the modulo leaves 1.5 h, and lastShowDate supplies the day.
        return lastShowDate.getTime() + (gridEnd.getTime() - TIME_ORIGIN) % DateUtils.DAY_IN_MILLIS;
    }
}
