/*
 * Callback receiving the left menu width, taken from its background bitmap.
 */
package com.allevan.android.goevent.root.mobile;

public interface LeftMenuWidthListener {
	void onLeftMenuWidthComputed(int leftMenuWidth);
}
