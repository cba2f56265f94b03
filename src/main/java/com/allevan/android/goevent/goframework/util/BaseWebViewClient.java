/*
 * Extends WebViewClient without overriding any callback, so every event keeps the platform's
 * default behaviour.
 */
package com.allevan.android.goevent.goframework.util;

import android.webkit.WebViewClient;

/**
 * Common base of the app's web view clients; link handling stays with the WebView.
 */
public class BaseWebViewClient extends WebViewClient {

	public BaseWebViewClient() {
		super();
	}
}
