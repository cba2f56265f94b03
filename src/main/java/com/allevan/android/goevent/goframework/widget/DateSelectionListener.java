/*
 * Callbacks through which a date picker reports a chosen day, timetable date or month.
 */
package com.allevan.android.goevent.goframework.widget;

import java.util.Date;

public interface DateSelectionListener {

    void onDateSelected(Date date);
    void onTimetableDateSelected(Date date);
    void onMonthSelected(Date date);
}
