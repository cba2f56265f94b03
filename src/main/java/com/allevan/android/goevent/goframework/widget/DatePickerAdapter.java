/*
 * Builds the cells of the date picker's list. Each position binds one CalendarDate into a
 * DatePickerCell, and a cell is marked selected when its position equals the picker's selected
 * position. The picker's cellWidth sets the width of each cell.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.gcframework.view.TwoWayView;
import com.allevan.android.goevent.goframework.data.CalendarDate;

import java.util.List;

final class DatePickerAdapter extends ArrayAdapter<CalendarDate> {
    private GODatePickerView picker;

    public DatePickerAdapter(GODatePickerView picker,
                             Context context,
                             List<CalendarDate> calendarDates) {
        // Resource id 0 is passed because getView builds every cell itself and never inflates a
        // layout through the base adapter.
        super(context, 0, calendarDates);
        this.picker = picker;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DatePickerCell datePickerCell;

        if (convertView == null) {
            datePickerCell = new DatePickerCell(getContext());
            datePickerCell.setLayoutParams(new TwoWayView.LayoutParams(picker.cellWidth > 0 ? picker.cellWidth
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            datePickerCell = (DatePickerCell) convertView;
            // A recycled cell keeps its old layout params, so its width is set again in case
            // cellWidth has changed. A cellWidth of zero or less falls back to wrap content.
            datePickerCell.getLayoutParams().width = (picker.cellWidth > 0 ? picker.cellWidth
                    : ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        datePickerCell.bindDate(getItem(position));
        datePickerCell.setSelected(picker.selectedPosition == position);
        return datePickerCell;
    }
}
