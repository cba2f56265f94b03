/*
 * Wires the tweet list into LoaderListFragment by supplying the hooks it asks for: the views, the
 * adapter, the loader, the service intent and the texts. Because startsServiceOnCreate is true,
 * TwitterService runs when the screen opens. Rows it stores in TweetUris.TWEETS reach the list
 * through the CursorLoader built in onCreateLoader.
 */
package com.allevan.android.goevent.modules.base.social.twitter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.LoaderListFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.provider.TweetUris;

/**
 * Lists the tweets kept in the Tweets table of FeedProvider, newest first; TwitterService fetches
 * them on open and on a pull.
 */
public class TwitterListFragment extends LoaderListFragment {

	/**
	 * Shared with TwitterService, which reads these same keys from each JSON tweet, and with
	 * TweetAdapter, which reads columns by position; a change here affects all three.
	 */
	static final String[] PROJECTION = new String[] { "_id", "user_name", "text", "created_at" };

	private TweetAdapter adapter;
	private ListView listView;
	private StatefulView statefulView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.go_syncing_list, container, false);
		final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

		// A new adapter for each view, with no cursor until the loader delivers one.
		adapter = new TweetAdapter(getActivity());
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);

		statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
		statefulView.setLoadingText(textManager.getText(110));
		statefulView.setEmptyText(textManager.getText(50700));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		statefulView.setState(669);
		return view;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// bundle must not be null, since it is read unconditionally; a missing count gives 0
		// through getInt.
		setScrollOffset(bundle.getInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS"));
		// Tweets are ordered by the created_at text, newest first.
		return new CursorLoader(getActivity(), TweetUris.TWEETS, PROJECTION, null, null, "created_at DESC");
	}

	@Override
	protected final Intent getServiceIntent() {
		return new Intent(getActivity().getApplicationContext(), TwitterService.class);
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
		return adapter;
	}

	@Override
	protected final String getErrorMessage() {
		return TextManager.getInstance(getActivity().getApplicationContext()).getText(50702);
	}

	@Override
	protected final String getEmptyMessage(int section) {
		// The section number serves both as the type selector and as the single format argument of
		// text 20016.
		return TextManager.getInstance(getActivity().getApplicationContext()).formatTypedText(20016, section, new Object[]{Integer.valueOf(section)});
	}

	@Override
	protected final int getLoaderId() {
		return 22;
	}

	@Override
	protected final View getRefreshableView() {
		return listView;
	}

	@Override
	public final String getMetricsName() {
		return "/social/twitter";
	}
}
