/*
 * Walks the discover cursor on a background thread to build the grid's section headers, then on
 * the main thread hands them to the fragment, binds the cursor and scrolls to where the on-air
 * phase starts. In one pass, a dated header opens at each change of DateStart, and an image header
 * opens where the OnAir phase leaves Before; each header's count is the number of rows under it.
 * The pass also records that header's row index, odd section sizes, the header count and whether
 * every row was Before, which onPostExecute turns into a grid position and a phase switch.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.database.Cursor;
import android.os.AsyncTask;

import com.allevan.android.goevent.model.TimePhase;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

final class HeaderLoadTask extends AsyncTask {
    private Cursor cursor;
    private int startColumn;
    private int onAirColumn;
    /**
     * Stays -1 when no image header opens.
     */
    private int onAirStartIndex = -1;
    private boolean allBefore;
    private int oddCellCount;
    private int headerCount;

    HeaderLoadTask(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    final DiscoverFragment fragment;

    protected final Object doInBackground(Object[] parameters) {
        SectionHeader currentHeader = null;
        // The loop reads the current row before moving, so the cursor must already sit on its
        // first row and hold at least one row. The raw execute(cursor) passes an Object[].
        Cursor cursor = (Cursor) parameters[0];
        this.cursor = cursor;
        startColumn = cursor.getColumnIndexOrThrow("DateStart");
        onAirColumn = cursor.getColumnIndexOrThrow("OnAir");
        List headers = new ArrayList();
        int previousTiming = TimePhase.Unknown.getOffset();
        allBefore = true;
        oddCellCount = 0;
        int count = 0;
        String currentDate = null;
        int i = 0;
        for (; ; ) {
            String date = cursor.getString(this.startColumn);
            int timing = cursor.getInt(onAirColumn);
            if (timing != TimePhase.Before.getOffset()) {
                allBefore = false;
            }
            // A timing header opens the section where the on-air phase begins
            if ((previousTiming == TimePhase.Unknown.getOffset() && timing != TimePhase.Before.getOffset())
                    || ((timing == TimePhase.During.getOffset() || timing == TimePhase.After.getOffset()) && previousTiming == TimePhase.Before.getOffset())) {
                SectionHeader header = new SectionHeader();
                header.headerImage = fragment.beforeDuringHeader();
                if (currentHeader != null) {
                    currentHeader.count = count;
                    // Odd-sized sections feed the scroll target. Dated sections count only while
                    // no image header has opened yet.
                    oddCellCount += count % 2;
                    count = 0;
                }
                headers.add(header);
                onAirStartIndex = i;
                headerCount = headers.size();
                currentHeader = header;
            }
            // The first row always opens a dated header, since currentDate starts null. If the
            // image header opened on this same row, it closes with a count of 0: a first row not
            // in Before yields an empty image header followed by a dated one.
            if (!date.equals(currentDate)) {
                SectionHeader header = new SectionHeader();
                header.date = DatabaseUtils.parseDate(date);
                if (currentHeader != null) {
                    currentHeader.count = count;
                    if (onAirStartIndex == -1) {
                        oddCellCount += count % 2;
                    }
                    count = 0;
                }
                headers.add(header);
                currentHeader = header;
            }
            count++;
            i++;
            currentDate = date;
            previousTiming = timing;
            if (!cursor.moveToNext()) {
                break;
            }
        }
        if (currentHeader != null) {
            currentHeader.count = count;
        }
        // The loop ends with moveToNext failing, which leaves the cursor past the last row, so it
        // is rewound before the adapter gets it.
        cursor.moveToFirst();
        return headers;
    }

    protected final void onPostExecute(Object param) {
        List sections = (List) param;
        // When no row left Before, the fragment switches to After and refreshes immediately;
        // pending refresh callbacks are removed first so no queued extra refresh follows.
        if (allBefore) {
            fragment.timing = TimePhase.After;
            fragment.handler.removeCallbacks(fragment.refreshRunnable);
            fragment.refreshRunnable.run();
        }
        fragment.sections = sections;
        fragment.bindCursor(cursor);
        // The target is the on-air row index, plus one per odd section, plus two per header before
        // the image header. E.g. onAirStartIndex 5, oddCellCount 1 and headerCount 2 give 5 + 1 +
        // 2 = 8. With no image header, max() clamps both terms to 0.
        fragment.previousFirstVisibleItem = Math.max(0, onAirStartIndex) + oddCellCount + Math.max(0, headerCount - 1) * 2;
        // A first item the user already changed is kept instead of the computed one.
        if (!fragment.firstItemChanged) {
            fragment.firstVisibleItem = fragment.previousFirstVisibleItem;
        }
        // The listener is detached around setSelection and reattached on a later handler message,
        // so the fragment's scroll callbacks do not react to this programmatic jump.
        fragment.gridView.setOnScrollListener(null);
        fragment.gridView.setSelection(fragment.firstVisibleItem);
        fragment.handler.post(new ScrollListenerAttacher(this));
    }
}
