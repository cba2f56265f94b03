/*
 * Click listener that moves its MonthCalendarView one month forward, passing null where
 * NextMonthClickListener passes a date.
 */
package com.allevan.android.goevent.view.calendar;

import android.view.View;

final class NextMonthButtonListener implements View.OnClickListener {
    private MonthCalendarView view;

    NextMonthButtonListener(MonthCalendarView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.goToNextMonth(null);
    }
}
