/*
 * Immutable circle in integer pixel coordinates, used to hit-test touches on markers.
 */
package com.allevan.android.goevent.modules.ar;

/**
 * The touch area of a marker
 * 
 */
public final class Circle {

	private final int centerX;
	private final int centerY;
	private final int radius;

	public Circle(int centerX, int centerY, int radius) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
	}

	/**
	 * @return true when the point lies inside the circle or on its edge
	 */
	public boolean contains(int x, int y) {
		int dx = x - centerX;
		int dy = y - centerY;
		// Compares squared distances and so needs no square root; e.g. radius 10 and a point 6
		// right and 8 below the centre give 36 + 64 = 100, on the edge.
		return dx * dx + dy * dy <= radius * radius;
	}
}
