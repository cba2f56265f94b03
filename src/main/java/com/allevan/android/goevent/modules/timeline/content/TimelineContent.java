/*
 * Keeps cell views only for the visible part of a large timeline view. The content measures itself
 * at full size, and the scroll host reports each scroll to onHostScrollChanged. That method
 * compares every cell's bounds with the visible window and adds or removes views to match.
 * Subclasses define cells only through count, bounds, binding and total size, and the adapter
 * creates and recycles the views. A view sits in shownCells, keyed by cell index, or in
 * scrapCells, never in both.
 */
package com.allevan.android.goevent.modules.timeline.content;

import android.content.Context;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.modules.timeline.TimelineDimensions;
import com.allevan.android.goevent.modules.timeline.adapter.CellAdapter;

import java.util.ArrayList;

/**
 * The full-size child of a timeline scroll view. It holds views only for the cells inside the
 * host's visible window, and moves cells that leave the window to a scrap list for reuse.
 */
public abstract class TimelineContent<T extends CellAdapter> extends ViewGroup {
    private final T adapter;
    protected final TimelineDimensions dimensions;

    /**
     * Maps a cell index to its view; only cells inside the last window have an entry.
     */
    private final SparseArray<View> shownCells = new SparseArray<View>();
    /**
     * Views that left the window, reused last-in first-out before the adapter is asked to create
     * one.
     */
    private final ArrayList<View> scrapCells = new ArrayList<View>();
    /**
     * window and bounds are scratch rects reused for every cell, so a scroll allocates none.
     */
    private final Rect window = new Rect();
    private final Rect bounds = new Rect();

    protected TimelineContent(Context context, T adapter, TimelineDimensions dimensions) {
        super(context);
        this.adapter = adapter;
        this.dimensions = dimensions;
    }

    public final T getAdapter() {
        return adapter;
    }

    /**
     * Called with the host's new scroll position. The hosts send (0, 0, -width, -height) once
     * after their first layout to fill the first window.
     */
    public final void onHostScrollChanged(View host, int l, int t, int oldl, int oldt) {
        // The window is in content coordinates: the scroll offset plus the host's size. oldl and
        // oldt are never read, so each call rebuilds the visible set from scratch.
        window.set(l, t, l + host.getWidth(), t + host.getHeight());

        int count = getCellCount();
        // Every cell is tested on each call, so the cost grows with the total cell count, not with
        // how many cells are visible.
        for (int i = 0; i < count; i++) {
            getCellBounds(i, bounds);
            View cell = shownCells.get(i);
            boolean visible = Rect.intersects(window, bounds);

            if (visible && cell == null) {
                // A scrap view last showed another cell, so bindCell has to set everything the
                // cell displays.
                cell = scrapCells.isEmpty() ? adapter.createCell(this) : scrapCells.remove(scrapCells.size() - 1);
                bindCell(i, cell);
                // The in-layout variants add and remove without requesting a layout pass, which is
                // why the new view is measured and placed right here.
                addViewInLayout(cell, -1, generateDefaultLayoutParams(), true);
                layoutCell(cell, bounds);
                shownCells.put(i, cell);
            } else if (!visible && cell != null) {
                // The index leaves shownCells, so the cell is built again if it comes back into
                // the window.
                removeViewInLayout(cell);
                adapter.recycleCell(cell);
                scrapCells.add(cell);
                shownCells.remove(i);
            }
        }
        // Views changed without a layout request, so a redraw is asked for explicitly.
        invalidate();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the full content size, whatever the parent's specs allow, so the host can scroll
        // over the whole timeline.
        setMeasuredDimension(getContentWidth(), getContentHeight());
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout pass re-places only the shown cells from freshly computed bounds; cells outside
        // the window stay unbuilt.
        for (int i = 0; i < shownCells.size(); i++) {
            getCellBounds(shownCells.keyAt(i), bounds);
            layoutCell(shownCells.valueAt(i), bounds);
        }
    }

    private static void layoutCell(View cell, Rect bounds) {
        // EXACTLY specs force each cell to the size of its bounds before it is placed.
        cell.measure(MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.EXACTLY));
        cell.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * The x of a time offset from the grid start: one pixel per millisPerPixel, plus a one-pixel
     * divider before each hour, as TimelineCurrentTimeView.computeOffset counts.
     */
    protected final int timeToPixels(long millis) {
        // Example with 60000 ms per pixel: 90 minutes gives 1 + 1 + 90 = 92, and zero gives 1; the
        // cast truncates to int.
        return (int) (millis / DateUtils.HOUR_IN_MILLIS + 1 + millis / dimensions.getMillisPerPixel());
    }

    protected abstract int getCellCount();

    protected abstract void getCellBounds(int position, Rect bounds);

    protected abstract void bindCell(int position, View cell);

    protected abstract int getContentWidth();

    protected abstract int getContentHeight();
}
