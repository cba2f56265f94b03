/*
 * A timeline cell that shows the title and subtitle of a TimelineCellData in two TextViews.
 * bindViews must run after the children exist and before setData, because both fields stay null
 * until then.
 */
package com.allevan.android.goevent.modules.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.timeline.adapter.TimelineCellData;

public class ContinuousContentCell extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;

    public ContinuousContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
    }

    public final void setData(TimelineCellData data) {
        titleView.setText(data.title);
        subtitleView.setText(data.subtitle);
    }

}
