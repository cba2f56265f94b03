/*
 * Opens the sliding menu's secondary side and animates the right menu's list entrance, doing
 * nothing while the activity's right menu fragment is null.
 */
package com.allevan.android.goevent.root.mobile;

@SuppressWarnings("javadoc")
final class OpenRightMenuRunnable implements Runnable {
	
	private GOMainMobileActivity activity;
	
	OpenRightMenuRunnable(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.rightMenuFragment != null) {
			activity.getSlidingMenu().showSecondaryMenu();
			
			activity.rightMenuFragment.animateListEntrance();
		}
	}
}
