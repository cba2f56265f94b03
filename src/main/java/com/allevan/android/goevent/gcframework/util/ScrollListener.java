package com.allevan.android.goevent.gcframework.util;

/**
 * Interface for views whose scrolling is kept in sync.
 */
public interface ScrollListener {
	/**
	 * Called when another synchronized view has scrolled.
	 * @param l the current horizontal scroll origin
	 * @param t vertical scroll origin
	 */
	void onSyncedScrollChanged(int l, int t);
	/**
	 * Called when attached to a synchronizer
	 * @param synchronizer the synchronizer that was attached to
	 */
	void onAttached(ScrollSynchronizer synchronizer);
}
