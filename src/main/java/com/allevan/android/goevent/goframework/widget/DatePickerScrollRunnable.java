/*
 * Posted work that first attaches the picker's adapter to its date list and then moves the list to
 * the selected position.
 */
package com.allevan.android.goevent.goframework.widget;

final class DatePickerScrollRunnable implements Runnable {
    private GODatePickerView picker;

    DatePickerScrollRunnable(GODatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        picker.datesListView.attachAdapter(picker.adapter);
        picker.datesListView.setSelection(picker.selectedPosition);
    }
}
