/*
 * Opens the venue picker in a modal activity with the finish-on-check-in flag set, only while the
 * fragment is attached to an activity; the fragment's toolbar action builds the same intent.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CheckinClickListener implements View.OnClickListener {
	private FacebookCheckinFragment fragment;
	
	CheckinClickListener(FacebookCheckinFragment fragment) { this.fragment = fragment; }
	
	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			Bundle extras = new Bundle();
			extras.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);
			Intent intent = android.support.v4.content.GoeventUtils.createModalFragmentActivity(fragment.getAppContext(), VenuesFragment.class, extras);
			fragment.startActivity(intent);
		}
	}

}
