/*
 * Holds a single default ProgressBar centred in the layout, with no text and no state of its own.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Indeterminate progress indicator shown while a list loads.
 */
public class ProgressLabel extends LinearLayout {
	public ProgressLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
	}
}
