/*
 * Handles the positive button of the first-login dialog by opening the store URL from
 * StoreLinkUtils with ACTION_VIEW and logging the redirect.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.util.StoreLinkUtils;

final class FirstLoginClickListener implements DialogInterface.OnClickListener {
	private Context context;

	FirstLoginClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final String uri = StoreLinkUtils.getStoreUrl(context);
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.startActivity(intent);
		// Logged after startActivity, so it runs only if that call returns without throwing; the
		// label ends up as "/redirect_store/from_popup_firstlogin".
		AnalyticsTracker.get(context).trackEvent("partner", "deezer", "/redirect_store/".concat("from_popup_firstlogin"));
	}
}
