/*
 * A WebViewClient that reveals the fragment's web view when a page finishes, and hides it and
 * detaches itself on a load error. Every link click is recorded with AnalyticsTracker and sent out
 * as an ACTION_VIEW intent. FragmentUrlClient extends it to keep links under the fragment's url
 * inside.
 */
package com.allevan.android.goevent.goframework.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

/**
 * Shows the page once loaded and opens clicked links with an external activity.
 */
public class StatefulWebViewClient extends WebViewClient {
	private WebViewFragment fragment;
	/**
	 * Protected, so instances come from subclasses or same-package code such as
	 * WebViewFragment.createWebViewClient.
	 */
	protected StatefulWebViewClient(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
    @Override
    public void onPageFinished(WebView view, String url) {
		if (fragment.getView() != null) {
			((StatefulView) fragment.getView().findViewById(R.id.stateful_view)).setState(666);

			fragment.getView().findViewById(R.id.web_view).setVisibility(View.VISIBLE);
			fragment.getView().findViewById(R.id.web_view).requestFocus();
		}
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (fragment.getView() != null) {
			((StatefulView) fragment.getView().findViewById(R.id.stateful_view)).setState(668);

			fragment.getView().findViewById(R.id.web_view).setVisibility(View.INVISIBLE);

			((WebView) fragment.getView().findViewById(R.id.web_view)).setWebViewClient(null);
		}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	AnalyticsTracker.openLink(fragment.getAppContext(), url);
    	
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	// When no activity handles the url, the exception is swallowed and the link still counts
    	// as handled.
    	try {
    		fragment.startActivity(intent);
    	} catch (ActivityNotFoundException e) {
    		// Don't care
    	}
    	// Returning true stops the WebView from loading the clicked url itself.
    	return true;
    }
}
