/*
 * TwoDScrollView calls resetScroll on its owner whenever a touch begins.
 */
package com.allevan.android.goevent.gcframework.view;

/**
 * A view whose scroll can be put back to its origin.
 */
public interface ScrollResettable {
	public void resetScroll();
}
