/*
 * Shows in a WebView either a remote url or an HTML string taken from the fragment arguments, with
 * a StatefulView reporting loading, empty and error states. onCreateView picks the source. An url
 * goes through the client from createWebViewClient. HTML goes to HtmlUtils.loadHtml with a
 * PageStateClient attached, and this fragment is passed as the OnHtmlLoadedListener whose onResult
 * loads the returned HTML. handleBackPressed walks the page history first.
 */
package com.allevan.android.goevent.goframework.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.HtmlUtils;
import com.allevan.android.goevent.gcframework.util.OnHtmlLoadedListener;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;

/**
 * Fragment that shows either an url or an HTML page using the device default WebView.
 */
public class WebViewFragment extends GoeventFragment implements OnHtmlLoadedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is made, so getView stays null and both the clients and
        // onResult skip their work.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.go_web_view_fragment, container, false);

        final WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Stays invisible until a client's onPageFinished makes it visible.
        webView.setVisibility(View.INVISIBLE);
        webView.setBackgroundColor(getResources().getColor(R.color.view_background));

        final StatefulView statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
        statefulView.setErrorTitle(TextManager.getInstance(getActivity().getApplicationContext()).getText(110));
        statefulView.setState(669);

        final String url = getUrl();
        if (url != null) {
            // the data contains an url, load it in the WebView
            statefulView.setLoadingText(TextManager.getInstance(getActivity().getApplicationContext()).getText(112));
            statefulView.setErrorMessage(TextManager.getInstance(getActivity().getApplicationContext()).getText(50702));

            // Subclasses override createWebViewClient to change link handling. The client is set
            // before loadUrl so it receives this load's callbacks.
            webView.setWebViewClient(createWebViewClient());
            webView.loadUrl(url);
        } else {
            // the data contains an HTML page
            final String htmlContent = getContent();
            // Null and empty strings both count as no content, leaving the web view hidden and
            // without a client.
            if (!TextUtils.isEmpty(htmlContent)) {
                webView.setWebViewClient(new PageStateClient(this));
                HtmlUtils.loadHtml(getActivity().getApplicationContext(), htmlContent, this);
            } else {
                // content is empty
                statefulView.setEmptyText(TextManager.getInstance(getActivity().getApplicationContext()).getText(50700));
                statefulView.setEmptyImage(R.drawable.design_general_empty);
                statefulView.setState(667);
           }
        }
        return view;
    }

    protected String getUrl() {
        // Missing arguments or a missing key both give null, which sends onCreateView to the HTML
        // branch.
        return getArguments() == null ? null : getArguments().getString("com.allevan.android.goevent.extra.URL");
    }

    protected String getContent() {
        return getArguments() == null ? null : getArguments().getString("com.allevan.android.goevent.extra.CONTENT");
    }

    protected WebViewClient createWebViewClient() {
        return new StatefulWebViewClient(this);
    }

    @Override
    public final boolean handleBackPressed() {
        if (getView() != null) {
            final WebView webView = (WebView) getView().findViewById(R.id.web_view);
            // Returns true only after navigating back in page history. Otherwise it returns false,
            // including when there is no view.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onResult(String html) {
        View v = getView();
        if (v != null) {
            final WebView webView = (WebView) v.findViewById(R.id.web_view);
            // With no view the HTML is dropped. A null base URL is passed.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public String getMetricsName() {
        // Falls back to NO_ANALYTICS only without arguments. Arguments lacking the metric key give
        // null.
        return getArguments() == null ? "NO_ANALYTICS" : getArguments().getString("com.allevan.android.goevent.extra.METRIC_VIEW");
    }
}
