/*
 * Shows one RSS feed as a list, backed by a CursorLoader over the RSS items provider that is
 * filtered to the feed named in the fragment arguments and sorted newest first. LoaderListFragment
 * drives the screen through the overridden hooks: it takes the list, adapter, stateful view,
 * loader id, messages and service intent from here. The service intent asks RssService for the
 * same feed type. Tapping a row opens either an in-app item screen or a web page, and each carries
 * a metrics path built from the feed's tracking name and the row title.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.LoaderListFragment;
import com.allevan.android.goevent.goframework.provider.ProviderUris;
import com.allevan.android.goevent.goframework.provider.RssProjection;
import com.allevan.android.goevent.goframework.web.WebViewFragment;

import java.util.Date;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public class RssFeedFragment extends LoaderListFragment implements AdapterView.OnItemClickListener, PullToRefreshAttacher.OnRefreshListener {
    private StatefulView statefulView;
    private RssFeedAdapter feedAdapter;
    private ListView listView;
    private RssFeedType feedType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.go_syncing_list, container, false);
        TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

        //adapter
        feedAdapter = new RssFeedAdapter(this, getActivity().getApplicationContext());

        //list
        listView = (ListView) v.findViewById(android.R.id.list);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(feedAdapter);
        listView.setOnItemClickListener(this);

        statefulView = (StatefulView) v.findViewById(R.id.stateful_view);
        statefulView.setLoadingMessage(textManager.getText(110));
        statefulView.setLoadingText(textManager.getText(112));
        statefulView.setEmptyText(textManager.getText(50702));
        statefulView.setButtonText(textManager.getText(102900));
        statefulView.setEmptyImage(R.drawable.design_general_empty);
        statefulView.setErrorImage(R.drawable.design_general_empty);
        statefulView.setState(669);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The references to the destroyed view hierarchy are dropped here, so getListView,
        // getStatefulView and getRefreshableView return null until onCreateView runs again.
        listView = null;
        statefulView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        Cursor cursor = feedAdapter.getCursor();

        // The row opens in RssItemFragment when column 5 has text, or for a GO_MANAGER_NEWS feed
        // even if that column is empty. Otherwise WebViewFragment loads the URL from column 6.
        if (!TextUtils.isEmpty(cursor.getString(5)) || getFeedType().equals(RssFeedType.GO_MANAGER_NEWS)) {
            Bundle bundle = new Bundle();

            String title = cursor.getString(1);
            // Example: tracking name "news" and title "Line up" give "/social/rss/news/item/"
            // followed by the URL-encoded title. Locale.US keeps the formatting the same on every
            // device locale.
            String metricsView = String.format(Locale.US, "/social/rss/%s/item/%s", getFeedType().getTrackingName(), AnalyticsTracker.urlEncode(
                    title));
            bundle.putString("com.allevan.android.goevent.extra.METRIC_VIEW", metricsView);
            bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_TITLE", title);

            Date date = DatabaseUtils.parseDateTime(cursor.getString(8));
            // An unparseable or missing date becomes an empty string, not null, so the date extra
            // always holds a string.
            String formattedDate = date != null
                    ? DateFormatter.format(getActivity().getApplicationContext(), DateFormatPattern.EEEEdMMMMyyyyHHmm, date)
                    : "";
            bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_DATE", formattedDate);

            bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_CONTENT", cursor.getString(5));
            bundle.putString("com.allevan.android.goevent.extra.RSS_ELEMENT_IMAGE", cursor.getString(4));

            presentFragment(this, RssItemFragment.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            String metricsView = String.format(Locale.US, "/social/rss/%s/item/%s", getFeedType().getTrackingName(), AnalyticsTracker.urlEncode(cursor.getString(
                    1)));
            bundle.putString("com.allevan.android.goevent.extra.METRIC_VIEW", metricsView);
            bundle.putString("com.allevan.android.goevent.extra.URL", cursor.getString(6));

            presentFragment(this, WebViewFragment.class, bundle);
        }
    }

    @Override
    protected final Intent getServiceIntent() {
        final Intent filterIntent = new Intent(getActivity().getApplicationContext(), RssService.class);
        // The feed type goes in as a Serializable extra, so RssService works on the same feed that
        // this fragment lists.
        filterIntent.putExtra("com.allevan.android.goevent.extra.FEED_TYPE", getFeedType());
        return filterIntent;
    }

    @Override
    protected final boolean startsServiceOnCreate() {
        return true;
    }

    @Override
    protected final StatefulView getStatefulView() {
        return statefulView;
    }

    @Override
    protected final ListView getListView() {
        return listView;
    }

    @Override
    protected final CursorAdapter getAdapter() {
        return feedAdapter;
    }

    @Override
    protected final String getErrorMessage() {
        // The error message uses the same text id as the empty text set on the stateful view in
        // onCreateView.
        return TextManager.getInstance(getActivity().getApplicationContext()).getText(50702);
    }

    @Override
    protected final String getEmptyMessage(int section) {
        TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
        // The section value is passed twice: once as the type selector and once as the only format
        // argument.
        return textManager.formatTypedText(20016, section, new Object[]{Integer.valueOf(section)});
    }

    @Override
    protected final int getLoaderId() {
        // This id must differ from every other loader's id in the same LoaderManager, or the two
        // loaders would be mixed up.
        return 21;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Rows are selected where rss_type equals the absolute hash code of this feed's URL, so
        // stored items must carry that same value to appear. They come back newest first by date.
        Loader<Cursor> loader = new android.support.v4.content.CursorLoader(getActivity(), ProviderUris.RSS_ITEMS, RssProjection.PROJECTION,
                "rss_type=" + Math.abs(getFeedType().getFeedUrl(getActivity().getApplicationContext()).hashCode()), null, "date DESC");

        // The count of new items taken from the loader bundle becomes the list's scroll offset.
        // The bundle must be non-null at this point.
        setScrollOffset(bundle.getInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS"));

        return loader;
    }

    @Override
    protected final View getRefreshableView() {
        return listView;
    }

    @Override
    public final String getMetricsName() {
        // This gives the same "/social/rss/<tracking name>" prefix that onItemClick extends with
        // "/item/<title>".
        return String.format(Locale.US, "/social/rss/%s", getFeedType().getTrackingName());
    }

    private RssFeedType getFeedType() {
        if (feedType == null) {
            // The feed type is read from the arguments only on the first call and is then cached.
            // A missing argument falls back to RSS_2.
            feedType = (RssFeedType) (getArguments().getSerializable("com.allevan.android.goevent.extra.FEED_TYPE") == null ? RssFeedType.RSS_2 : getArguments().getSerializable("com.allevan.android.goevent.extra.FEED_TYPE"));
            if (feedType == null) {
                feedType = RssFeedType.RSS_2;
            }
        }
        return feedType;
    }
}
