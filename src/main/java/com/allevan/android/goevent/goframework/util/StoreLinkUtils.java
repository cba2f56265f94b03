/*
 * Chooses between launching the installed partner app and opening its store page, and records
 * which was chosen as an analytics event.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

/**
 * Links to the partner's (Deezer) app: its store page, or the app itself once installed.
 */
public final class StoreLinkUtils {

	private static final String DEEZER_PACKAGE = "deezer.android.app";

	private StoreLinkUtils() {
	}

	public static String getStoreUrl(Context context) {
		// The context is unused; the result is a market: URI built from the package name.
		return "market://details?id=" + DEEZER_PACKAGE;
	}

	/**
	 * Opens the partner app when it is installed, its store page otherwise; the redirect is
	 * tracked with the given source, e.g. "/redirect_store/from_widget_logo".
	 */
	public static Intent createStoreIntent(Context context, String source) {
		Intent intent = null;
		if (PackageUtils.isPackageInstalled(context, DEEZER_PACKAGE)) {
			// getLaunchIntentForPackage can return null for an installed app that has no launcher
			// activity, and that leads to the store branch below.
			intent = context.getPackageManager().getLaunchIntentForPackage(DEEZER_PACKAGE);
		}
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl(context)));
			// Tracking happens when the intent is built, before anything is started, so an intent
			// that is never started is still counted.
			AnalyticsTracker.get(context).trackEvent("partner", "deezer", "/redirect_store/" + source);
		} else {
			AnalyticsTracker.get(context).trackEvent("partner", "deezer", "/redirect_app/" + source);
		}
		return intent;
	}
}
