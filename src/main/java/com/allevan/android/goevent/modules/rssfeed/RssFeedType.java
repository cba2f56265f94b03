/*
 * Maps each feed kind to a tracking name and to the URL that RssService downloads. GO_MANAGER_NEWS
 * builds its URL from the language index, while RSS_2 takes the configuration's rss_url value. The
 * hash of either URL keys the stored items.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.Context;

import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.LanguageManager;

import java.util.Locale;

/**
 * The feeds the list can show: an RSS 2.0 feed named by the configuration ("rss" feature) and the
 * festival's own news ("news" feature), served in the same format.
 */
public enum RssFeedType {
    RSS_2("rss"),
    GO_MANAGER_NEWS("news");

    private final String trackingName;

    private RssFeedType(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }

    /**
     * The items of a feed are stored under the absolute hash code of this URL.
     */
    public String getFeedUrl(Context context) {
        // Language index 1 gives a path ending in list/lang-1/, so each language has its own URL
        // and therefore its own stored items.
        if (this == GO_MANAGER_NEWS) {
            return String.format(Locale.US, "http://api1.eventapp.example/news/festival-2014/list/lang-%d/",
                    LanguageManager.from(context).getLanguageIndex());
        }
        return ConfigManager.fromContext(context).getString("rss_url");
    }
}
