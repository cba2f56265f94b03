/*
 * Month grid widget. buildLayout inflates a header with previous and next buttons and one
 * weekday-name row, then updateCalendar rebuilds six week rows of seven day cells below it for the
 * month held by displayHelper. Each cell comes from the overridable createCell and maps to a date
 * through getDateAt, so cells before the 1st and after the last day show neighbouring months.
 * Month changes and setDateRange advance or replace displayHelper and call updateCalendar again,
 * while optional min and max dates hide the navigation buttons at the range edges. buildLayout
 * runs inside the constructor, so an overriding subclass executes it before its own constructor
 * body.
 */
package com.allevan.android.goevent.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.GoeventStyleables;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MonthCalendarView extends LinearLayout {

    /**
     * These formats use the default locale, so month, weekday and day text follow the device
     * language.
     */
    private DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
    private DateFormat dayOfWeekFormat = new SimpleDateFormat("EEE");
    /**
     * Pattern "w" gives the week-of-year number shown at the start of each row when showWeekHeader
     * is set.
     */
    private DateFormat weekFormat = new SimpleDateFormat("w");
    private DateFormat dayFormat = new SimpleDateFormat("d");
    /**
     * Holds the displayed year and month plus the first day of week used to place day 1; every
     * cell position is computed from it.
     */
    protected MonthDisplayHelper displayHelper;

    private Context context;
    private LayoutInflater inflater;
    protected ViewGroup tableLayout;
    protected boolean showWeekHeader;
    private int tintColor;
    private Date today, minDate, maxDate;

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        today = new Date();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (attrs == null) {
            showWeekHeader = true;
            tintColor = Color.WHITE;
        } else {
            // Indices 0 and 1 of this attribute array belong to this class; DatePickerCalendarView
            // reads 2 to 4 from the same array.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, GoeventStyleables.searchBarAttrs);
            showWeekHeader = ta.getBoolean(0, true);
            tintColor = ta.getColor(1, Color.WHITE);
            ta.recycle();
        }
        buildLayout();
    }

    protected void buildLayout() {

        inflater.inflate(R.layout.month_calendar, this);

        // display the header
        View calendarHeader = findViewById(R.id.calendar_header);
        ImageButton button = (ImageButton) calendarHeader.findViewById(R.id.buttonPrevious);
        // MULTIPLY tints the arrow drawables by tintColor; the default white leaves them
        // unchanged.
        button.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        button.setOnClickListener(new PreviousMonthButtonListener(this));
        button = (ImageButton) calendarHeader.findViewById(R.id.buttonNext);
        button.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        calendarHeader.findViewById(R.id.buttonNext).setOnClickListener(new NextMonthButtonListener(this));

        Calendar cal = new GregorianCalendar();
        // Rebuilt at day 1 so the helper and the weekday walk below start from the first of the
        // current month.
        cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        displayHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .getFirstDayOfWeek());

        int firstDay = displayHelper.getFirstDayOfMonth();
        // Steps back from the 1st to the weekday that heads the first column. With Sunday first
        // (1) and a month starting on Wednesday (4), offset is -3. With Monday first (2) and a
        // month starting on Sunday (1), offset is +1, landing on Monday the 2nd, which still has
        // the right weekday name.
        int offset = firstDay - cal.getFirstDayOfWeek();
        offset = -offset;
        cal.add(Calendar.DATE, offset);

        tableLayout = (ViewGroup) findViewById(R.id.calendar_table);

        // Add the header
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.month_calendar_row, tableLayout, false);
        tableLayout.addView(row);
        if (showWeekHeader)
            row.addView(inflater.inflate(R.layout.month_calendar_corner, row, false));
        // Seven consecutive days from that start give the header names in column order.
        for (int c = 0; c < 7; c++) {
            View item = inflater.inflate(R.layout.month_calendar_day_header, row, false);
            ((TextView) item).setText(dayOfWeekFormat.format(cal.getTime()));
            row.addView(item);
            cal.add(Calendar.DATE, 1);
        }
        updateCalendar();
    }

    protected final void updateCalendar() {
        Calendar cal = new GregorianCalendar(displayHelper.getYear(), displayHelper.getMonth(), 1);

        // display the header
        View calendarHeader = findViewById(R.id.calendar_header);
        ((TextView) calendarHeader.findViewById(R.id.calendar_title)).setText(monthFormat.format(cal.getTime()));
        // Button visibility is adjusted only when a bound is set; without one, both buttons stay
        // as inflated.
        if (minDate != null || maxDate != null) {
            Calendar cal2 = new GregorianCalendar(displayHelper.getYear(), displayHelper.getMonth(), displayHelper
                    .getNumberOfDaysInMonth());
            // Previous is visible only when the 1st of the shown month is strictly after minDate;
            // a minDate of 1 March at midnight hides it while March is shown.
            if (minDate == null || (!cal.getTime().equals(minDate) && !cal.getTime().before(minDate)))
                calendarHeader.findViewById(R.id.buttonPrevious).setVisibility(View.VISIBLE);
            else
                calendarHeader.findViewById(R.id.buttonPrevious).setVisibility(View.INVISIBLE);

            // Next stays visible while midnight of the month's last day is strictly before
            // maxDate. A maxDate later on that last day leaves it visible, and one exactly at that
            // midnight hides it.
            if (maxDate == null || (!cal2.getTime().equals(maxDate) && !cal2.getTime().after(maxDate)))
                calendarHeader.findViewById(R.id.buttonNext).setVisibility(View.VISIBLE);
            else
                calendarHeader.findViewById(R.id.buttonNext).setVisibility(View.INVISIBLE);
        }
        ViewGroup table = (ViewGroup) findViewById(R.id.calendar_table);
        // Child 0 is the weekday header row from buildLayout; every child after it belongs to the
        // previous grid and is removed before rebuilding.
        while (table.getChildAt(1) != null)
            table.removeViewAt(1);
        // Six rows of seven cover any month, since a month needs at most 31 days plus 6 leading
        // cells; leftover cells show next month's days.
        for (int row = 0; row < 6; row++) {
            ViewGroup tableRow = (ViewGroup) inflater.inflate(R.layout.month_calendar_row, table, false);
            table.addView(tableRow);
            if (showWeekHeader) {
                TextView view = (TextView) inflater.inflate(R.layout.month_calendar_week_header, tableRow, false);
                // cal starts at the 1st, which lies in the first row, and advances one week per
                // row, so each label is the week number of a day in that row.
                view.setText(weekFormat.format(cal.getTime()));
                tableRow.addView(view);
            }

            for (int col = 0; col < 7; col++) {

                tableRow.addView(createCell(row, col, tableRow));
            }
            cal.add(Calendar.WEEK_OF_MONTH, 1);
        }
    }

    protected View createCell(int row, int col, ViewGroup parent) {
        Button b;
        // Three cell layouts are used: today, other days of the shown month, and days of
        // neighbouring months.
        if (displayHelper.isWithinCurrentMonth(row, col)) { // date in month
            // Date.getMonth is zero-based like the helper's month, getDate is the day of month,
            // and getYear counts from 1900, hence the +1900.
            if (displayHelper.getMonth() == today.getMonth()
                    && displayHelper.getDayAt(row, col) == today.getDate()
                    && displayHelper.getYear() == today.getYear() + 1900) { // today
                b = (Button) inflater.inflate(R.layout.month_calendar_cell_current, parent, false);
            } else { // another date
                b = (Button) inflater.inflate(R.layout.month_calendar_cell_on, parent, false);
            }
        } else {
            b = (Button) inflater.inflate(R.layout.month_calendar_cell_off, parent, false);
        }
        Date date = getDateAt(row, col);
        b.setText(dayFormat.format(date));
        return b;
    }

    /**
     * The base class moves exactly one month whatever the date; DatePickerCalendarView passes the
     * date on to its callbacks.
     */
    protected void goToPreviousMonth(Date date) {
        displayHelper.previousMonth();
        updateCalendar();
    }

    protected void goToNextMonth(Date date) {
        displayHelper.nextMonth();
        updateCalendar();
    }

    protected final Date getDateAt(int row, int col) {
        Calendar date = new GregorianCalendar(displayHelper.getYear(), displayHelper.getMonth(), 1);
        // The offset from the 1st is the cell's linear index minus the linear index of day 1. If
        // day 1 sits at row 0, column 3, cell (0,0) is 3 days before the 1st, and cell (1,2) is
        // 7+2-3 = 6 days after it, the 7th.
        date.add(Calendar.DATE, row * 7 + col - (displayHelper.getColumnOf(1) + displayHelper.getRowOf(1) * 7));
        return date.getTime();
    }

    public final Date getFirstOfMonth() {
        return new GregorianCalendar(displayHelper.getYear(), displayHelper.getMonth(), 1).getTime();
    }

    public final void setDateRange(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        // minDate must be non-null here, because its month becomes the displayed month, using the
        // calendar's default first day of week.
        Calendar cal = new GregorianCalendar();
        cal.setTime(minDate);
        displayHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .getFirstDayOfWeek());
        updateCalendar();
    }

    protected final boolean isInRange(Date date) {
        // With no range every date counts; bounds are inclusive, and no end date leaves the range open.
        return ((minDate == null && maxDate == null) || (!date.before(minDate) && (maxDate == null || !date.after(maxDate)))) ? true
                : false;
    }
}
