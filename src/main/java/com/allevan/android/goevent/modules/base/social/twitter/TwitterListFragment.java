package com.allevan.android.goevent.modules.base.social.twitter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.provider.TweetUris;

/**
 * Lists the tweets kept in the Tweets table of FeedProvider, newest first.
 */
public class TwitterListFragment extends GoeventFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	static final String[] PROJECTION = new String[] { "_id", "user_name", "text", "created_at" };

	private TweetAdapter adapter;
	private ListView listView;
	private StatefulView statefulView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.go_syncing_list, container, false);
		final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

		adapter = new TweetAdapter(getActivity());
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);

		statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
		statefulView.setLoadingText(textManager.getText(110));
		statefulView.setEmptyText(textManager.getText(50700));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setState(669);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), TweetUris.TWEETS, PROJECTION, null, null, "created_at DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
		final boolean empty = cursor == null || cursor.getCount() == 0;
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		// 666 shows the list, 667 the empty state.
		statefulView.setState(empty ? 667 : 666);
		setReady();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public final String getMetricsName() {
		return "/social/twitter";
	}
}
