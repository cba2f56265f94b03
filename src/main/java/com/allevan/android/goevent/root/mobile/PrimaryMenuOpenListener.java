/*
 * When the primary sliding menu opens, notifies the left menu fragment if it exists and its menu
 * view is shown, then clears the ready state of the current content fragment, if there is one.
 */
package com.allevan.android.goevent.root.mobile;

import com.allevan.android.goevent.gcframework.BaseFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class PrimaryMenuOpenListener implements SlidingMenu.OnOpenListener {

	private GOMainMobileActivity activity;
	
	PrimaryMenuOpenListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onOpen() {
		if (this.activity.leftMenuFragment != null && this.activity.getSlidingMenu().getMenu().isShown()) {
			this.activity.leftMenuFragment.onMenuShown();
		}
    	
		BaseFragment fragment = this.activity.getCurrentFragment();
		if (fragment != null) {
			fragment.clearReady();
		}
	}
	
}
