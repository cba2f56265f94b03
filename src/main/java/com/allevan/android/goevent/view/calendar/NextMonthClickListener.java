/*
 * Click listener that moves its DatePickerCalendarView to the next month, passing the date fixed
 * when the listener was built.
 */
package com.allevan.android.goevent.view.calendar;

import android.view.View;

import java.util.Date;

final class NextMonthClickListener implements View.OnClickListener {
    private DatePickerCalendarView view;
    private Date date;

    NextMonthClickListener(DatePickerCalendarView view, Date date) {
        this.view = view;
        this.date = date;
    }

    @Override
    public final void onClick(View v) {
        view.goToNextMonth(date);
    }
}
