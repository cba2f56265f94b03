package com.allevan.android.goevent.gcframework.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that processes click events with a set throttling interval.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

	private long lastClickTime = 0;
	
	@Override
	public void onClick(View v) {
		// Throttle each click to every 400ms
		long elapsed = SystemClock.elapsedRealtime();
		// Example: clicks at 1000, 1300 and 1450 ms run the first and the last. Dropped clicks do
		// not move the window.
		if (elapsed - lastClickTime >= 400) {
		    lastClickTime = elapsed;
		    onThrottledClick();
		}
	}
	/**
	 * Called for a click that is not throttled.
	 */
	public abstract void onThrottledClick();
	
}
