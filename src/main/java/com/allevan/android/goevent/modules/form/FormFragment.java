/*
 * Chooses the page and the link handling for WebViewFragment. getUrl prefers the URL the base
 * class returns and falls back to the "form_url" configuration value only when that is null.
 * createWebViewClient hands links to a FragmentUrlClient bound to this fragment.
 */
package com.allevan.android.goevent.modules.form;

import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.web.FragmentUrlClient;
import com.allevan.android.goevent.goframework.web.WebViewFragment;

/**
 * The "form" feature: the festival's web form (contest, participation), whose address is the
 * "form_url" configuration value unless a URL argument is given. Its own pages (the form's steps
 * and answer) stay in the WebView; other links open outside.
 */
public class FormFragment extends WebViewFragment {

    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url != null ? url : ConfigManager.fromContext(getActivity()).getString("form_url");
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new FragmentUrlClient(this);
    }

    @Override
    public String getMetricsName() {
        return "/form";
    }
}
