/*
 * Acts on a click according to the picker's display mode, using the date at the picker's selected
 * position.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Date;

final class DatePickerClickListener implements View.OnClickListener {

    private GODatePickerView picker;

    DatePickerClickListener(GODatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        Date date = picker.adapter.getItem(picker.selectedPosition).date;

        switch (picker.displayMode) {
            // In Timetable mode the date goes to the date selection listener as a chosen month.
            case Timetable:
                picker.dateSelectionListener.onMonthSelected(date);
                break;
            case Month:

                // In Month mode the calendar popup toggles. If it is open, the tap closes it.
                // Otherwise the popup opens below the month button, the calendar moves to the
                // selected date, and the opening is tracked.
                if (picker.popupWindow.isShowing()) {
                    picker.popupWindow.dismiss();
                } else {
                    picker.popupWindow.showAsDropDown(picker.monthButton);
                    picker.calendarView.selectDate(picker.adapter.getItem(picker.selectedPosition).date);
                    AnalyticsTracker.get(picker.getContext()).trackEvent("feature_month",
                                                                         "month_clic", null);
                }
                break;
            default:
                break;
        }
    }
}
