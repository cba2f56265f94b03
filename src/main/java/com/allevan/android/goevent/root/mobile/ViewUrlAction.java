/*
 * Throttled click that opens the link stored as text 100516 in a viewing app, recording the link
 * with analytics first.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.gcframework.util.ThrottledClickListener;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;

final class ViewUrlAction extends ThrottledClickListener {

	private RightMenuFavoritesFragment container;

	ViewUrlAction(RightMenuFavoritesFragment container) {
		this.container = container;
	}
	
	@Override
	public final void onThrottledClick() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String value = TextManager.getInstance(container.getActivity()).getText(100516);
		intent.setData(Uri.parse(value));
		// Tracking comes before startActivity, so the link is recorded even if no app can handle
		// the URI and the start throws.
		AnalyticsTracker.openLink(container.getActivity(), value);
		container.startActivity(intent);
	}
	
}
