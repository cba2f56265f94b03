/*
 * Gives menu click listeners package access to the main activity.
 */
package com.allevan.android.goevent.root.mobile;

public final class ActivityHolder {
	
	final GOMainMobileActivity activity;
	
	ActivityHolder(final GOMainMobileActivity activity) {
		this.activity = activity;
	}
		
}
