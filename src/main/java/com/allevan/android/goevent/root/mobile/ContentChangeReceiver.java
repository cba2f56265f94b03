/*
 * On a content-change broadcast, asks the activity to handle a fragment change unless no fragment
 * is current or the current fragment's class is listed in bottomPlayerExemptFragments.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.goframework.GoeventFragment;

final class ContentChangeReceiver extends BroadcastReceiver {
	
	private GOMainMobileActivity activity;

	ContentChangeReceiver(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (this.activity.currentFragmentRef.get() != null) {
			Class<? extends GoeventFragment> klazz = this.activity.currentFragmentRef.get().getClass();
			
			boolean shouldUpdate = true;
			for (Class<? extends GoeventFragment> klazz_ : GOMainMobileActivity.bottomPlayerExemptFragments) {
				// Classes are compared by identity, so a subclass of a listed class is not exempt
				// and still triggers the update.
				if (klazz == klazz_) {
					shouldUpdate = false;
					break;
				}
			}
			
			if (shouldUpdate) {
				GOMainMobileActivity.handleFragmentChange(this.activity);
			}
		}
	}

}
