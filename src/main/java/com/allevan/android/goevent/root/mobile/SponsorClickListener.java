/*
 * Opens the sponsor URL from text 100401 in a viewing app after recording the link with
 * AnalyticsTracker.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;

final class SponsorClickListener implements View.OnClickListener {

	private LeftMenuFragment menuFragment;

	SponsorClickListener(final LeftMenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public final void onClick(final View v) {
		// The URL is read again at tap time; any failure to track, parse or start the activity is
		// logged rather than thrown.
		final String sponsorURL = TextManager.getInstance(this.menuFragment.getAppContext()).getText(100401);
		try {
			AnalyticsTracker.openLink(this.menuFragment.getAppContext(), sponsorURL);
			this.menuFragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sponsorURL)));
		} catch (final Exception e) {
			Log.e(LeftMenuFragment.class.getSimpleName(), "Error opening sponsor link", e);
		}
	}
}
