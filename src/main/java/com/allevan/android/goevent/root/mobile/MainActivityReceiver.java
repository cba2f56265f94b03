/*
 * Rebuilds the main activity's menu fragments and then updates its what's-on button for any
 * broadcast it receives, ignoring the intent's contents.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("javadoc")
final class MainActivityReceiver extends BroadcastReceiver {
	
	private GOMainMobileActivity activity;
	
	MainActivityReceiver(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.setupMenuFragments();
		activity.updateWhatsOnButton();
	}
}
