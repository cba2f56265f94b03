/*
 * Runnable form of the favorites fragment's updateViews, for code that needs that refresh as a
 * Runnable.
 */
package com.allevan.android.goevent.root.mobile;

final class UpdateRunnable implements Runnable {

	private RightMenuFavoritesFragment fragment;
	
	UpdateRunnable(RightMenuFavoritesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		this.fragment.updateViews();
	}

}
