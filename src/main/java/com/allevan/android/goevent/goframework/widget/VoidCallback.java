/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.allevan.android.goevent.goframework.widget;

public interface VoidCallback {
	void execute();
}
