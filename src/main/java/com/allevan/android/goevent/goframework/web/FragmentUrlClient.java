package com.allevan.android.goevent.goframework.web;

import android.webkit.WebView;

/**
 * Keeps links that start with the fragment's url inside the WebView.
 */
public final class FragmentUrlClient extends StatefulWebViewClient {
	private WebViewFragment fragment;

	public FragmentUrlClient(WebViewFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links under the fragment's own url stay in the WebView, and all others go to the parent,
		// which opens them externally. getUrl() must be non-null here, otherwise startsWith
		// throws.
		if (url != null && url.startsWith(fragment.getUrl())) {
			return false;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
