/*
 * Builds a tweet intent and starts it from the given activity. When the Twitter app is installed
 * this is an ACTION_SEND limited to its package; otherwise it is the web tweet page, opened with a
 * view intent.
 */
package com.allevan.android.goevent.goframework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

/**
 * Shares a text on Twitter: through the Twitter app when installed, else through its web page.
 */
public final class TweetShare {

	private static final String TWITTER_PACKAGE = "com.twitter.android";

	private final Context context;
	private final String text;

	public TweetShare(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public final void shareTweet(Activity activity, FragmentManager fragmentManager) {
		Intent intent;
		// Installation is checked with the context given at construction, not with the activity.
		if (PackageUtils.isPackageInstalled(this.context, TWITTER_PACKAGE)) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.setPackage(TWITTER_PACKAGE);
			intent.putExtra(Intent.EXTRA_TEXT, this.text);
		} else {
			// Uri.encode percent-escapes the text so spaces, & or # cannot break the query.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(this.text)));
		}
		activity.startActivity(intent);
	}
}
