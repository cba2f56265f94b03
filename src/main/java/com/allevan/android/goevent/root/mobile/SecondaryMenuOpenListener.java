/*
 * When the secondary sliding menu opens, starts the right menu fragment's refresh if that fragment
 * exists, then clears the ready state of the current content fragment, if there is one.
 */
package com.allevan.android.goevent.root.mobile;

import com.allevan.android.goevent.gcframework.BaseFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class SecondaryMenuOpenListener implements SlidingMenu.OnOpenListener {
	
	private GOMainMobileActivity activity;
	
	SecondaryMenuOpenListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		if (this.activity.rightMenuFragment != null) {
			this.activity.rightMenuFragment.startRefresh();
		}
    	
		BaseFragment fragment = this.activity.getCurrentFragment();
		if (fragment != null) {
			fragment.clearReady();
		}
	}
	
}
