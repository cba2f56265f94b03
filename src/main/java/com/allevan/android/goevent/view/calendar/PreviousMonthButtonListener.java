/*
 * Click listener that moves its MonthCalendarView one month back, with null as the date argument.
 */
package com.allevan.android.goevent.view.calendar;

import android.view.View;

final class PreviousMonthButtonListener implements View.OnClickListener {
    private MonthCalendarView view;

    PreviousMonthButtonListener(MonthCalendarView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.goToPreviousMonth(null);
    }
}
