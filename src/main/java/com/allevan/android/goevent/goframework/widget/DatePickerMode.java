/*
 * Lists the picker's two display modes, each holding the drawable resource used as its icon.
 */
package com.allevan.android.goevent.goframework.widget;

import com.allevan.android.cruilla.R;

enum DatePickerMode {
    Timetable(R.drawable.scheduledatecontainer_timeline),
    Month(R.drawable.scheduledatecontainer_month);

    int iconRes;

    DatePickerMode(int iconRes) {
        this.iconRes = iconRes;
    }
}
