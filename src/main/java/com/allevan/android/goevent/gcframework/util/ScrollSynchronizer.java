package com.allevan.android.goevent.gcframework.util;

import android.view.View;

import java.util.ArrayList;

/**
 * Mechanism for synchronizing scrolling views.
 */
public final class ScrollSynchronizer {
	private ArrayList<ScrollListener> listeners = new ArrayList<ScrollListener>(4);
	/**
	 * Set while propagating. Scroll changes the listeners cause feed back into propagateScroll and
	 * are ignored instead of bouncing back.
	 */
	private volatile boolean syncing = false;

	/**
	 * Add a listener to the list. Each listener is notified when another view scrolls.
	 * @param listener the listener to add
	 */
	public final void addListener(ScrollListener listener) {
		this.listeners.add(listener);
		// Duplicates are not checked, so a listener added twice is notified twice.
		listener.onAttached(this);
	}

	/**
	 * Notify all other listeners that the specified view has scrolled.
	 * @param view the view that scrolled
	 * @param l current horizontal scroll origin
	 * @param t current vertical scroll origin
	 * @param oldl previous horizontal scroll origin
	 * @param oldt previous vertical scroll origin
	 */
	public final void propagateScroll(View view, int l, int t, int oldl, int oldt) {
		if (!syncing) {
			syncing = true;
			// A call with no movement notifies nobody.
			if (l != oldl || t != oldt) {
				for (ScrollListener listener : listeners) {
					// Identity check: the view is skipped only when it is itself the registered
					// listener.
					if (listener != view) {
						listener.onSyncedScrollChanged(l, t);
					}
				}
			}
			syncing = false;
		}
	}
}
