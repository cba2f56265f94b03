/*
 * Each setter, and each drawable-state change, calls applyFilter. It picks one filter from the
 * three fields and puts it on the background and on all four compound-drawable slots, skipping
 * empty slots.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button-like {@link TextView} that colours its background and its compound drawables with one
 * filter when pressed and another one otherwise. With colours disabled, no filter is applied.
 */
public class AutoColorTextView extends TextView {
	private ColorFilter normalFilter;
	private ColorFilter pressedFilter;
	private boolean colorEnabled = true;

	public AutoColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setNormalFilter(ColorFilter filter) {
		normalFilter = filter;
		applyFilter();
	}

	public final void setPressedColorFilter(ColorFilter filter) {
		pressedFilter = filter;
		applyFilter();
	}

	public final void setColorEnabled(boolean enabled) {
		colorEnabled = enabled;
		applyFilter();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Runs whenever the pressed state changes, which keeps the filter in step with the finger.
		applyFilter();
	}

	private void applyFilter() {
		// A null filter removes any filter. Drawables set after this call get no filter until the
		// next state change or setter call.
		ColorFilter filter = !colorEnabled ? null : isPressed() ? pressedFilter : normalFilter;
		if (getBackground() != null) {
			getBackground().setColorFilter(filter);
		}
		for (Drawable drawable : getCompoundDrawables()) {
			if (drawable != null) {
				drawable.setColorFilter(filter);
			}
		}
		invalidate();
	}
}
