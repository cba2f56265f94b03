/*
 * Reloads the favorites data, then posts the fragment's refreshRunnable to run again after 60000
 * ms (one minute) for as long as the fragment is refreshing or is not used as the right menu.
 */
package com.allevan.android.goevent.root.mobile;

final class RefreshRunnable implements Runnable {
	
	private RightMenuFavoritesFragment container;
	
	RefreshRunnable(RightMenuFavoritesFragment container) {
		this.container = container;
	}

	@Override
	public final void run() {
		this.container.loadData();
		
		if (this.container.refreshing || !this.container.isRightMenu)
		{
			this.container.handler.postDelayed(container.refreshRunnable, 60000);
		}
	}

}
