/*
 * Opens the sliding menu's primary side and notifies the left menu fragment, the same steps
 * BackPressClickListener takes when the back stack is empty.
 */
package com.allevan.android.goevent.root.mobile;

final class OpenMenuRunnable implements Runnable {
	
	private GOMainMobileActivity activity;
	
	OpenMenuRunnable(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.getSlidingMenu().showMenu();
		this.activity.leftMenuFragment.onMenuShown();
	}

}
