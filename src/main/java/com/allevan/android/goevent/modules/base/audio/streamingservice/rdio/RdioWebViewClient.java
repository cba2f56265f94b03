package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Locale;

/**
 * Sends every link followed from the page to the system as a view intent, after tracking it.
 */
final class RdioWebViewClient extends WebViewClient {

	private RdioPlaylistFragment fragment;
	
	RdioWebViewClient(RdioPlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// track the playlist opening, then hand the link to the system
		AnalyticsTracker.get(fragment.getAppContext()).trackAction(String.format(Locale.US, "/media/player/playlist/%s", "rdio"));

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no app on the device can open this link
		}

		// True tells the WebView not to load the URL itself, because the intent above handles it.
		return true;
	}

}
