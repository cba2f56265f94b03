/*
 * Four screen orientations, each a quarter turn from the previous one; reverse landscape uses
 * -PI/2 rather than 3PI/2, so the angles stay within -PI..PI.
 */
package com.allevan.android.goevent.modules.ar;

/**
 * The screen orientation of the overlay, with its rotation angle in radians
 * 
 */
public enum Orientation {
	PORTRAIT(0.0),
	LANDSCAPE(Math.PI / 2.0),
	PORTRAIT_REVERSE(Math.PI),
	LANDSCAPE_REVERSE(-Math.PI / 2.0);

	private final double angle;

	private Orientation(double angle) {
		this.angle = angle;
	}

	public double getAngle() {
		return angle;
	}
}
