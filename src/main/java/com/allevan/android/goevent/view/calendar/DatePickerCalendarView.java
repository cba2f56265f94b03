/*
 * Extends the month grid with per-day items of type T. addItemRanges records each item under every
 * day of its range, and createCell attaches a day's item list to its button as the tag, drawing an
 * optional marker shape that is coloured only when the list is non-empty. Cells get click
 * listeners that either change month, for in-range days of neighbouring months, or report a single
 * day. Month changes are forwarded to the registered CalendarCallback listeners. selectDate
 * highlights one day of the shown month and returns that day's item list from the tag.
 */
package com.allevan.android.goevent.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allevan.android.goevent.GoeventStyleables;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DatePickerCalendarView<T> extends MonthCalendarView {
    private int shapeType;
    private int drawablePosition;
    private int markerColor;


    private Map<Date, List<T>> dateItems;
    List<CalendarCallback<T>> listeners;

    public DatePickerCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The first grid is built inside the super constructor, before these three fields are
        // assigned, so it uses 0 for shape, position and colour until updateCalendar runs again.
        TypedArray a = getContext().obtainStyledAttributes(attrs, GoeventStyleables.searchBarAttrs);
        shapeType = a.getInteger(2, 0);
        drawablePosition = a.getInteger(3, 0);
        markerColor = a.getColor(4, Color.WHITE);
    }

    @Override
    protected final void buildLayout() {

        // The super constructor calls buildLayout before this constructor body runs, so the map
        // and list are created here. They have no field initializers, because an initializer would
        // run after super() and reset them.
        dateItems = new HashMap<Date, List<T>>();
        listeners = new LinkedList<CalendarCallback<T>>();

        super.buildLayout();


    }

    public final void addListener(CalendarCallback<T> listener) {
        listeners.add(listener);
    }

    @Override
    protected final View createCell(int row, int column, final ViewGroup parent) {

        Button b = (Button) super.createCell(row, column, parent);
        final Date date = getDateAt(row, column);
        List<T> dates = dateItems.get(date);
        // The tag holds the day's item list, or null when nothing is recorded; selectDate later
        // returns it.
        b.setTag(dates);

        ShapeDrawable shape = null;

        if (shapeType != 0) {
            // shapeType 1 gives an oval, and any other non-zero value gives a rectangle.
            Shape s = shapeType == 1 ? new OvalShape() : new RectShape();
            shape = new ShapeDrawable(s);
            // setCompoundDrawables draws with the drawable's own bounds, so a fixed 10x10 size is
            // set here.
            shape.setBounds(0, 0, 10, 10);
        }

        // Days of neighbouring months inside the allowed range switch the month. In-month days,
        // and neighbouring days out of range, get a day listener instead.
        if (!displayHelper.isWithinCurrentMonth(row, column) && isInRange(date)) {
            if (getDateAt(row, column).before(getFirstOfMonth())) {
                b.setOnClickListener(new PreviousMonthClickListener(this, date));
            } else {
                b.setOnClickListener(new NextMonthClickListener(this, date));
            }
        } else {
            b.setOnClickListener(new DayClickListener(this, date));
        }


        if (shape != null) {
            // Days without items still get the shape, in transparent colour 0, so every cell keeps
            // the same drawable spacing.
            if (dates != null && !dates.isEmpty())
                shape.getPaint().setColor(markerColor);
            else
                shape.getPaint().setColor(0);
            // 0 is bottom, 1 left, 2 top and 3 right; any other value attaches no shape.
            switch (drawablePosition) {
                case 0:
                    b.setCompoundDrawables(null, null, null, shape);
                    break;
                case 1:
                    b.setCompoundDrawables(shape, null, null, null);
                    break;
                case 2:
                    b.setCompoundDrawables(null, shape, null, null);
                    break;
                case 3:
                    b.setCompoundDrawables(null, null, shape, null);
                    break;
            }
        }


        return b;
    }

    public final void addItemRanges(List<CalendarEntry<T>> entries) {
        for (CalendarEntry<T> entry : entries) {
            // Cloning keeps entry.start untouched by the walk. The walk includes end: a range from
            // 30 March to 1 April adds the item under three days, and an end before start adds
            // nothing.
            Calendar c = (Calendar) entry.start.clone();
            while (!c.after(entry.end)) {
                List<T> list;
                // Keys are the walked Date values and carry start's time of day, while createCell
                // looks days up with getDateAt's midnight dates, so only midnight starts match
                // cells. Overlapping entries add the same item once per entry.
                if (!dateItems.containsKey(c.getTime())) {
                    list = new LinkedList<T>();
                    dateItems.put(c.getTime(), list);
                } else {
                    list = dateItems.get(c.getTime());
                }
                list.add(entry.item);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Rebuilds the grid so the tags and markers reflect the new items.
        updateCalendar();
    }

    public final void clearSelection() {
        ViewGroup table = tableLayout;
        // Walks every row, including the weekday header and the week-number cells, and clears the
        // selection on all their children.
        int rowCount = table.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            int columnCount = row.getChildCount();
            for (int j = 0; j < columnCount; j++) {
                View b = row.getChildAt(j);
                b.setSelected(false);
            }
        }
    }

    @Override
    protected final void goToNextMonth(Date date) {
        super.goToNextMonth(date);
        for (CalendarCallback<T> listener : listeners) {
            // A null date becomes the first of the month now shown, since super has already moved;
            // the replacement happens only when at least one listener exists.
            if (date == null) {
                date = getFirstOfMonth();
            }
            listener.onDatesSelected(date, null);
        }
    }

    @Override
    protected final void goToPreviousMonth(Date date) {
        super.goToPreviousMonth(date);
        for (CalendarCallback<T> listener : listeners) {
            if (date == null) {
                date = getFirstOfMonth();
            }
            listener.onDatesSelected(date, null);
        }
    }

    public final List<T> selectDate(Date date) {
        clearSelection();

        Calendar c = new GregorianCalendar();
        c.setTime(date);

        // Only the day of month is used, so the cell is found in the currently displayed month,
        // whatever month the date is in.
        int col = displayHelper.getColumnOf(c.get(Calendar.DAY_OF_MONTH));
        int row = displayHelper.getRowOf(c.get(Calendar.DAY_OF_MONTH));

        // The +1 skips the weekday header row at child 0.
        ViewGroup row1 = (ViewGroup) tableLayout.getChildAt(row + 1);

        // The +1 skips the week-number cell when that column is shown.
        View childAt = row1.getChildAt(col + (showWeekHeader ? 1 : 0));
        childAt.setSelected(true);

        // Returns the list stored as the tag by createCell, which is null for days with no items.
        return (List<T>) childAt.getTag();
    }
}
