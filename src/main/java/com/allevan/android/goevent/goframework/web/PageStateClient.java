/*
 * Updates the fragment's stateful view and web view when a page load ends. Finishing shows and
 * focuses the web view. An error hides it and detaches this client, so a later onPageFinished
 * cannot reach this object and reveal the failed page. WebViewFragment installs it for HTML
 * content.
 */
package com.allevan.android.goevent.goframework.web;

import android.view.View;
import android.webkit.WebView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.util.BaseWebViewClient;

public class PageStateClient extends BaseWebViewClient {
    private WebViewFragment fragment;
    public PageStateClient(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // Callbacks can arrive when the fragment has no view, and then nothing is updated.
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
}
