/*
 * Click listener bound to one date of a day cell. It first marks that date selected in the view,
 * then hands the date and the clicked cell's tag to each listener in the view's list.
 */
package com.allevan.android.goevent.view.calendar;

import android.view.View;

import java.util.Date;
import java.util.List;

final class DayClickListener implements View.OnClickListener {
    private DatePickerCalendarView view;
    private Date date;

    DayClickListener(DatePickerCalendarView view, Date date) {
        this.view = view;
        this.date = date;
    }

    @Override
    public final void onClick(View v) {
        view.selectDate(date);
        // The clicked cell's own items: selectDate finds its cell by day of month only, which is
        // another day for a cell outside the displayed month.
        List items = (List) v.getTag();
        // Listeners are called in list order with the same date and list; every element must be a
        // CalendarCallback or the cast throws.
        for (Object listener : view.listeners) {
            ((CalendarCallback) listener).onDatesSelected(date, items);
        }
    }
}
