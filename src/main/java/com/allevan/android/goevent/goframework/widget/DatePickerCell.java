/*
 * Shows one calendar date as two texts inflated into this frame: the upper-cased short month and
 * the day number. Selection bolds both texts and sets their selected state.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.CalendarDate;

public final class DatePickerCell extends FrameLayout {

    private TextView monthView;
    private TextView dayView;

    public DatePickerCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.go_date_picker_cell, this);
        monthView = (TextView) findViewById(R.id.month);
        dayView = (TextView) findViewById(R.id.day);
    }

    public final void bindDate(CalendarDate date) {
        // Both texts are formatted in this view's context with the MMM and d patterns and then
        // upper-cased. A null date throws here, because its date field is read directly.
        this.monthView.setText(DateFormatter.format(getContext(), DateFormatPattern.MMM, date.date)
                                       .toUpperCase());
        this.dayView.setText(DateFormatter.format(getContext(), DateFormatPattern.d, date.date)
                                     .toUpperCase());
    }

    @Override
    public final void setSelected(boolean selected) {
        // Only the two child texts are updated. super.setSelected is not called, so the frame's
        // own selected state stays as it was.
        Typeface typeface = selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        this.monthView.setSelected(selected);
        this.monthView.setTypeface(typeface);
        this.dayView.setSelected(selected);
        this.dayView.setTypeface(typeface);
    }
}
