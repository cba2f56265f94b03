/*
 * Base for radar views that the overlay draws itself rather than through layout. It stores a
 * position and a shared paint with anti-aliasing and bitmap filtering, and leaves placement to the
 * subclass's updateLayout.
 */
package com.allevan.android.goevent.modules.ar;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * A radar drawn at a position of the overlay, which can be shown or hidden
 * 
 */
public abstract class RadarBase extends View {

	private float positionX;
	private float positionY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public RadarBase(Context context) {
		super(context);
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	/** Moves the radar, then lays it out again */
	public void setPosition(float x, float y) {
		positionX = x;
		positionY = y;
		// setPosition calls updateLayout at once, and ARView calls setPosition from its own
		// constructor, so a subclass has to handle this call as soon as it exists.
		updateLayout();
	}

	/** Shown unless the view's own visibility hides it */
	public boolean isDisplayed() {
		return getVisibility() == VISIBLE;
	}

	public Paint getPaint() {
		return paint;
	}

	/** Places the view at its position */
	public abstract void updateLayout();
}
