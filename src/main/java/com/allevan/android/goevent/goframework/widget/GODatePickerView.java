/*
 * Presents event dates as a horizontal strip of cells, with a left button whose behaviour depends
 * on how many dates there are. setDates stores the dates, finds the selected index and picks the
 * mode. For more than 12 dates it builds a popup month calendar bounded by the configured start
 * and end dates. Cell widths depend on the strip's measured width, so the adapter is attached
 * right away only when that width is known; otherwise onLayout computes the width and posts
 * layoutRunnable. Taps on strip cells and picks in the calendar both update selectedPosition and
 * report to dateSelectionListener.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.view.TwoWayView;
import com.allevan.android.goevent.goframework.data.CalendarDate;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.view.calendar.CalendarCallback;
import com.allevan.android.goevent.view.calendar.CalendarEntry;
import com.allevan.android.goevent.view.calendar.DatePickerCalendarView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the strip's item click listener and as the calendar's callback, so both selection paths
 * share selectedPosition and the adapter.
 */
public class GODatePickerView extends FrameLayout implements AdapterView.OnItemClickListener,
        CalendarCallback<CalendarDate> {
    // //////////////////////////////////////////////////////////////////////////////////////////
    // Instance Variables
    // //////////////////////////////////////////////////////////////////////////////////////////
    DatePickerAdapter adapter;
    DatePickerCalendarView calendarView;
    ImageView monthButton;
    DatePickerMode displayMode;
    PopupWindow popupWindow;
    /**
     * Index into dates of the highlighted cell, read by getSelectedDate and passed to the strip's
     * setSelection.
     */
    int selectedPosition;
    DateSelectionListener dateSelectionListener;
    TwoWayView datesListView;
    /**
     * Stays 0 until computed. onLayout treats 0 as the sign that the first sizing pass has not run
     * yet.
     */
    int cellWidth = 0;
    private List<CalendarDate> dates;
    private Runnable layoutRunnable;
    private View.OnClickListener monthClickListener;

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////////////////////
    public GODatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both helpers receive this view and are created once; setDates later wires the click
        // helper to the left button.
        layoutRunnable = new DatePickerScrollRunnable(this);
        monthClickListener = new DatePickerClickListener(this);

        LayoutInflater.from(getContext()).inflate(R.layout.go_date_picker, this);

        datesListView = (TwoWayView) findViewById(R.id.dates_listview);
        datesListView.setHorizontalScrollBarEnabled(false);
        datesListView.setOverScrollMode(OVER_SCROLL_NEVER);
        datesListView.setHorizontal();
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Public
    // //////////////////////////////////////////////////////////////////////////////////////////
    public final void setDates(List<CalendarDate> dates, DateSelectionListener dateSelectionListener,
            Date selectedDate) {

        this.dates = dates;

        // If selectedDate matches no entry, the loop leaves selectedPosition at its previous
        // value, which is 0 on first use.
        if (selectedDate != null) {
            int i = 0;

            for (CalendarDate date : dates) {
                if (date.date.equals(selectedDate)) {
                    selectedPosition = i;
                    break;
                }
                ++i;
            }
        }
        else {
            selectedPosition = 0;
        }

        this.dateSelectionListener = dateSelectionListener;

        // Check mode
        if (dates.size() > 12) {
            displayMode = DatePickerMode.Month;
            // The calendar is inflated without a parent because it becomes the popup window's
            // content view.
            calendarView = (DatePickerCalendarView) LayoutInflater.from(getContext()).inflate(
                    R.layout.go_month_calendar, null);
            calendarView.addListener(this);

            // The calendar's range comes from the config strings general_date_start and
            // general_date_end, parsed by DatabaseUtils, not from the first and last entries of
            // dates.
            Date firstDate = DatabaseUtils.parseDate(ConfigManager.fromContext(getContext())
                    .getString("general_date_start"));
            Date lastDate = DatabaseUtils.parseDate(ConfigManager.fromContext(getContext())
                    .getString("general_date_end"));

            calendarView.setDateRange(firstDate, lastDate);

            List<CalendarEntry<CalendarDate>> entries = new LinkedList<CalendarEntry<CalendarDate>>();

            for (CalendarDate date : this.dates) {
                // Each date becomes a one-day entry, with start and end both date.date, carrying
                // the CalendarDate so onDatesSelected receives it back.
                entries.add(new CalendarEntry<CalendarDate>(date, date.date, date.date));
            }

            calendarView.addItemRanges(entries);
            calendarView.setBackgroundColor(Color.TRANSPARENT);

            popupWindow = new PopupWindow(calendarView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Focusable together with outside-touchable lets a tap outside the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.popupcontainer_background));
            popupWindow.setOutsideTouchable(true);
        }
        else {
            // With 12 or fewer dates the left button opens the day's timetable instead.
            displayMode = DatePickerMode.Timetable;
        }

        // The button is looked up on each call, and its click listener is the shared
        // monthClickListener.
        monthButton = (ImageView) findViewById(R.id.left_button);

        // displayMode is always set above, so the button shows the mode's icon.
        if (displayMode != null) {
            monthButton.setImageDrawable(new ColorStateBitmapDrawable(getResources(), displayMode.iconRes));
            monthButton.setOnClickListener(monthClickListener);
        }
        else {
            monthButton.setVisibility(View.GONE);
        }

        // A new adapter is built on every call, replacing any earlier one.
        adapter = new DatePickerAdapter(this, getContext(), this.dates);

        if (datesListView.getWidth() > 0) {
            // If this List already has a width, call methods. If not, the first layout
            // pass will do it.
            updateCellWidth();
            datesListView.attachAdapter(adapter);
            datesListView.setSelection(selectedPosition);
        }

        datesListView.setOnItemClickListener(this);
    }

    public final Date getSelectedDate() {
        // This works only after setDates has created the adapter. It returns the Date of the item
        // at selectedPosition, or null if that item is null.
        CalendarDate date = adapter.getItem(selectedPosition);

        return (date != null) ? date.date : null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // This runs once. After the first changed layout that has an adapter and items, cellWidth
        // is non-zero and later layouts skip this block. Posting defers layoutRunnable until the
        // current layout pass has finished.
        if (changed && cellWidth == 0 && adapter != null) {
            updateCellWidth();
            datesListView.post(layoutRunnable);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Private
    // //////////////////////////////////////////////////////////////////////////////////////////
    private void updateCellWidth() {
        int count = adapter.getCount();

        // With no items cellWidth stays 0, so onLayout tries again on the next changed layout.
        if (count > 0) {
            int width = getResources().getDimensionPixelSize(R.dimen.datepicker_date_cell_width);

            int viewWidth = (displayMode == null) ? getWidth() : datesListView.getWidth();

            // When all cells at the base width fit, the width is split evenly: 4 items of 150 px
            // in a 1000 px strip give cellWidth 250.
            if (count * width < viewWidth) {
                // They will fill
                cellWidth = viewWidth / count;
            }
            else {
                // Stretch the cells that fit across the width
                float columns = (viewWidth / width) + 0.5f;
                // columns is the whole number of base cells that fit, plus half, and it drops by
                // one if that overshoots. With 1000 px and 150 px cells, 6.5 × 150 = 975 fits,
                // giving floor(1000 / 6.5) = 153. With 160 px cells, 6.5 × 160 = 1040 overshoots,
                // so 5.5 columns give 181.
                if (columns * width > viewWidth) {
                    --columns;
                }

                cellWidth = (int) Math.floor(viewWidth / columns);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The new position is stored before notifyDataSetChanged so the adapter rebinds with it.
        // The listener receives only the Date.
        selectedPosition = position;
        view.setSelected(true);
        adapter.notifyDataSetChanged();

        dateSelectionListener.onDateSelected(adapter.getItem(position).date);
    }

    @Override
    public final void onDatesSelected(Date date, List<CalendarDate> dates) {
        if (dates != null && !dates.isEmpty()) {
            // Only the first selected calendar date moves the strip; adapter.getPosition finds its
            // index among the dates.
            selectedPosition = adapter.getPosition(dates.get(0));

            adapter.notifyDataSetChanged();
            datesListView.setSelection(selectedPosition);
            // The listener gets the date passed by the calendar, and the popup closes only on this
            // path.
            dateSelectionListener.onTimetableDateSelected(date);
            popupWindow.dismiss();
        }
        else {
            // An empty selection is undone on the calendar and the popup stays open.
            calendarView.clearSelection();
        }
    }
}
