/*
 * Builds the HTML that WebViewFragment shows from the item extras in the fragment arguments.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.web.WebViewFragment;

/**
 * Shows one feed item as a page: its title, date, image and HTML content.
 */
public class RssItemFragment extends WebViewFragment {

    @Override
    protected String getContent() {
        Bundle args = getArguments();
        if (args == null) {
            // Without arguments there is no page, and null goes back to WebViewFragment.
            return null;
        }
        StringBuilder html = new StringBuilder();
        // Title, date and image URL go through htmlEncode, so < or & show as text; a missing title
        // gives an empty heading.
        html.append("<h3>").append(TextUtils.htmlEncode(nonNull(args.getString("com.allevan.android.goevent.extra.RSS_ELEMENT_TITLE")))).append("</h3>");
        String date = args.getString("com.allevan.android.goevent.extra.RSS_ELEMENT_DATE");
        if (!TextUtils.isEmpty(date)) {
            html.append("<p><small>").append(TextUtils.htmlEncode(date)).append("</small></p>");
        }
        String image = args.getString("com.allevan.android.goevent.extra.RSS_ELEMENT_IMAGE");
        if (!TextUtils.isEmpty(image)) {
            // An empty or missing image skips the paragraph; max-width keeps a wide image inside
            // the page width.
            html.append("<p><img style=\"max-width:100%\" src=\"").append(TextUtils.htmlEncode(image)).append("\"/></p>");
        }
        // The content is appended without escaping, so its markup renders as HTML.
        html.append(nonNull(args.getString("com.allevan.android.goevent.extra.RSS_ELEMENT_CONTENT")));
        return html.toString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
