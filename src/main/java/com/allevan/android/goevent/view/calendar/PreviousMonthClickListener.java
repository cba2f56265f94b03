/*
 * Click handler for in-range cells before the displayed month: it moves the calendar back one
 * month and hands the cell's date to the view's callbacks.
 */
package com.allevan.android.goevent.view.calendar;

import android.view.View;

import java.util.Date;

final class PreviousMonthClickListener implements View.OnClickListener {
    private DatePickerCalendarView view;
    private Date date;

    PreviousMonthClickListener(DatePickerCalendarView view, Date date) {
        this.view = view;
        this.date = date;
    }

    @Override
    public final void onClick(View v) {
        view.goToPreviousMonth(date);
    }
}
