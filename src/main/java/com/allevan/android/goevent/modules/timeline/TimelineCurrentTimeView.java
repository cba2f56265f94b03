/*
 * A timeline variant that overlays a TimelineWhatson marker at the current time. bindAdapters
 * inflates the marker, links it to the grid and the scroll synchronizer, and reads the hour length
 * and the day adapter. After layout, updateWhatson shows the marker when the current time lies
 * within the day's range and schedules TimelineTicker. The ticker then moves the marker and
 * reschedules itself every hourLengthMillis until onHidden removes it.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.modules.timeline.content.TimelineGridModel;
import com.allevan.android.goevent.modules.timeline.adapter.CellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.ContentCellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;

import java.util.Date;

public final class TimelineCurrentTimeView extends TimelineView {
    private Handler handler;
    private Runnable ticker;

    private TimelineWhatson whatson;
    private long hourLengthMillis;
    private ContentCellAdapter dayModel;

    public TimelineCurrentTimeView(Context context) {
        super(context);
        handler = new Handler();
        ticker = new TimelineTicker(this);
    }

    @Override
    public final void bindAdapters(HeaderAdapter columnHeaderAdapter, HeaderAdapter rowHeaderAdapter, CellAdapter model) {
        whatson = (TimelineWhatson)(LayoutInflater.from(getContext())
                                                           .inflate(R.layout.timeline_whatson, this, false));
        whatson.setScrollView(gridView);
        whatson.setVisibility(View.INVISIBLE);
        whatson.forceLayout();
        whatson.requestLayout();

        // Registering the marker as a listener makes it redraw on every synced scroll, so it stays
        // in line with the grid.
        scrollSynchronizer.addListener(whatson);

        super.bindAdapters(columnHeaderAdapter, rowHeaderAdapter, model);

        // These are read only after super.bindAdapters, because they come from gridView's content.
        hourLengthMillis = ((TimelineGridModel)gridView.getContent()).getHourLengthMillis();
        dayModel = (ContentCellAdapter) gridView.getContent().getAdapter();
    }

    @Override
    protected final void finishLayout() {
        super.finishLayout();
        updateWhatson();
    }

    private void updateWhatson() {
        Date today = new Date();

        // The current time must lie within the day's start and end time, both ends included.
        // Outside that range the marker is GONE and no update is scheduled.
        if (today.getTime() >= dayModel.getStartTime() && today.getTime() <= dayModel.getEndTime()) {
            long start = dayModel.getStartDate().getTime();
            long current = DateFormatter.normalize(today);
            // When the normalized time is before the day's start, one day (86,400,000 ms) is added
            // so that it counts as later than the start.
            if (current < start) {
                current += 86400000L;
            }

            whatson.setVisibility(View.VISIBLE);
            int x = computeOffset(current, start);
            whatson.setTimeLabel(x, DateFormatter.format(getContext(), DateFormatPattern.HHmm, today));
            whatson.invalidate();

            scheduleUpdate();
        } else {
            whatson.setVisibility(View.GONE);
        }
    }

    @Override
    public final void scrollTo(int startColumn, int startRow) {
        // A row of -1 keeps the current vertical scroll. Any other row index is converted to
        // pixels.
        if(startRow ==- 1){
            startRow = gridView.getScrollY();
        }else{
            startRow = dimensions.rowsToPixels(startRow);
        }
        // Example: with startColumn 800 and a measured width of 600, the grid scrolls to x 500,
        // which centers column 800.
        gridView.smoothScrollTo(startColumn - gridView.getMeasuredWidth() / 2, startRow);
    }

    public final int computeOffset(long day, long start) {
        long delta = day - start;
        // Example: with delta 7,200,000 ms and hourLengthMillis 3,600,000, hours is 2, delta /
        // oneHour is 2, and the result is 2 + 1 + 2 = 5.
        long hours = delta / hourLengthMillis;
        long oneHour = 3600000L;
        long absDelta = delta / oneHour + 1 + hours;

        return (int) absDelta;
    }

    public final void refreshWhatsonTime() {
        long start = dayModel.getStartDate().getTime();
        Date today = new Date();
        long current = DateFormatter.normalize(today);
        if (current < start) {
            current += 86400000L;
        }

        int x = computeOffset(current, start);
        whatson.setTimeLabel(x, DateFormatter.format(getContext(), DateFormatPattern.HHmm, today));
    }

    @Override
    protected final void layoutContent() {
        addColumnHeader();
        // Children draw in the order they are added, so the marker paints above the column header
        // and below the row header, day title and close button.
        addView(whatson);
        addRowHeader();
        addDayTitle();
        addCloseButton();
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        // This stops the ticker while the view is hidden. onShown starts it again through
        // updateWhatson once the view has been laid out.
        handler.removeCallbacks(ticker);
    }

    @Override
    public final void onShown() {
        if (laidOut) {
            updateWhatson();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (laidOut) {
            updateWhatson();
        }
    }

    final void scheduleUpdate() {
        // Each ticker run calls this again, which keeps the updates repeating.
        handler.postDelayed(ticker, hourLengthMillis);
    }
}
