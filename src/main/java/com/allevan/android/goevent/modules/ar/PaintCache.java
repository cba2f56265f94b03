/*
 * Lazily builds and hands out three shared Paint objects for markers: an anti-aliased default, a
 * copy of it carrying MarkerView's dim filter for selected markers, and an anti-aliased label
 * paint. Each is created on its first request and the same instance is returned afterwards.
 */
package com.allevan.android.goevent.modules.ar;

import android.content.Context;
import android.graphics.Paint;

import com.allevan.android.cruilla.R;

final class PaintCache {

	private static Paint  defaultPaint = null;
	private static Paint  selectedPaint = null;
	private static Paint  labelPaint = null;
	
	public static Paint getDefaultPaint() {
		if (defaultPaint == null) {
			defaultPaint = new Paint();
			defaultPaint.setAntiAlias(true);
		}
		return defaultPaint;
	}
	
	public static Paint getSelectedPaint() {
		if (selectedPaint == null) {
			selectedPaint = new Paint(getDefaultPaint());
			selectedPaint.setColorFilter(MarkerView.dimFilter);
		}
		return selectedPaint;
	}
	
	public static Paint getLabelPaint(Context context) {
		if (labelPaint == null) {
			labelPaint = new Paint();
			// The colour comes from the context given on the first call; contexts passed later are
			// ignored.
			labelPaint.setColor(context.getResources().getColor(R.color.list_cell_title));
			labelPaint.setAntiAlias(true);
		}
		return labelPaint;
	}
	
}
