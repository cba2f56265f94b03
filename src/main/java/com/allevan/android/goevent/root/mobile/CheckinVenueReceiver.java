/*
 * Receives a check-in broadcast and shows the venue name it carries in the owning favorites
 * fragment's check-in label.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class CheckinVenueReceiver extends BroadcastReceiver {
	
	private RightMenuFavoritesFragment fragment;
	
	CheckinVenueReceiver(RightMenuFavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String checkinVenueName = intent.getStringExtra("com.allevan.android.goevent.broadcast.CHECKIN_VENUE_NAME");
		// A missing extra gives null text, but the label is still made visible.
		this.fragment.mUserCheckin.setText(checkinVenueName);
		this.fragment.mUserCheckin.setVisibility(View.VISIBLE);
	}
	
}
