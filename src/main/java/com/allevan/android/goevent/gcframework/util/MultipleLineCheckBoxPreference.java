/*
 * The framework binds the row first; the standard title TextView is then found in it and taken out
 * of single-line mode. A row whose layout lacks that id is left unchanged.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A {@link CheckBoxPreference} whose title wraps over several lines instead of being cut.
 */
public class MultipleLineCheckBoxPreference extends CheckBoxPreference {
	public MultipleLineCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		TextView title = (TextView) view.findViewById(android.R.id.title);
		if (title != null) {
			title.setSingleLine(false);
		}
	}
}
