/*
 * Places one marker on the radar by turning a bearing offset and a distance into screen
 * coordinates once, in the constructor, and later drawing its bitmap centred on that point; a
 * missing or recycled bitmap is skipped.
 */
package com.allevan.android.goevent.modules.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A point of the radar, at the angle theta (radians, azimuth minus bearing) and the given
 * distance from the radar centre
 * 
 */
final class RadarMarker {

	private final float x;
	private final float y;
	private final Bitmap bitmap;

	RadarMarker(Context context, float centerX, float centerY, double theta, double radius, Bitmap bitmap) {
		// Straight ahead (theta 0) is up; a point to the right (negative theta) is drawn right.
		this.x = (float) (centerX - radius * Math.sin(theta));
		// E.g. centre (100, 100), radius 50 and theta π/2 give x 50, y 100, which is straight
		// left.
		this.y = (float) (centerY - radius * Math.cos(theta));
		this.bitmap = bitmap;
	}

	void draw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
		}
	}
}
