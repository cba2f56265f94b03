/*
 * Shows the synced video list as a SyncFragment that starts VideosService on creation, restarts
 * its cursor loader after a successful load, and swaps the result into VideosAdapter. A
 * StatefulView switches state around the ListView based on the sync callbacks and on whether the
 * cursor has rows. Tapping a row records an analytics action and opens the video URL with an
 * ACTION_VIEW intent.
 */
package com.allevan.android.goevent.modules.videos;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.SyncFragment;
import com.allevan.android.goevent.goframework.provider.VideosContract;

import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

public class VideosFragment extends SyncFragment
	implements LoaderCallbacks, AdapterView.OnItemClickListener,
		OnRefreshListener {

	private VideosAdapter adapter;
	private ListView listView;
	private StatefulView statefulView;
	/**
	 * Set when a loader restart is requested after a successful tertiary load and cleared after a
	 * successful secondary load; while it is set, updateMenu leaves the view state alone.
	 */
	private boolean loadRequested = false;
	
	@Override
	public Loader< Cursor > onCreateLoader(int id, Bundle args) {
	    // Rows come ordered by sort_order, which is their position in the parsed XML.
	    return new CursorLoader(getActivity(),
	    		VideosContract.CONTENT_URI, VideosProjection.COLUMNS, null, null,
	                "sort_order ASC");
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		
		// The views are null between onDestroyView and the next onCreateView, while the retained
		// fragment can still receive loader results.
		if(statefulView != null && listView != null) {
			if(cursor == null || cursor.getCount() == 0) {
				statefulView.setState(667);
				listView.setVisibility(View.GONE);
			} else {
				statefulView.setState(666);
				listView.setVisibility(View.VISIBLE);
			}
		}
		
		// Swap the new cursor in.
		if(adapter != null) {
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		if(adapter != null) {
			adapter.swapCursor(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
		final View view = inflater.inflate(R.layout.go_syncing_list, container, false);
		
		adapter = new VideosAdapter(this, getActivity());
		
		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		statefulView = (StatefulView) view.findViewById(R.id.stateful_view);
		statefulView.setEmptyText(textManager.getText(110));

		statefulView.setLoadingText(textManager.getText(112));
		statefulView.setErrorMessage(textManager.getText(50702));
		statefulView.setErrorText(textManager.getText(105800));
		
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		
		// Starts in the same state that updateMenu sets before any data arrives.
		statefulView.setState(669);
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Dropped so the retained fragment holds no views from the destroyed layout; the callbacks
		// check these for null.
		listView = null;
		statefulView = null;
	}

	@Override
	protected final void updateMenu(boolean enabled, Bundle args) {
		super.updateMenu(enabled, args);
		
		// Only when the fragment is enabled and no reload is pending is the list hidden behind the
		// same state used at creation.
		if(!loadRequested && enabled && statefulView != null && listView != null) {
			statefulView.setState(669);
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected final void onTertiaryLoad(boolean success, Bundle args) {
		super.onTertiaryLoad(success, args);
		
		if(success && getActivity() != null) {
			// Marks a reload as in flight before restarting loader 260, which queries the provider
			// again and ends in onLoadFinished.
			loadRequested = true;
			getActivity().getSupportLoaderManager().restartLoader(260, Bundle.EMPTY, this);
		}
	}
	
	@Override
	protected final void onSecondaryLoad(boolean success, Bundle args) {
		super.onSecondaryLoad(success, args);
		
		if(success && statefulView != null && listView != null) {
			// Clearing the flag lets the next enabled updateMenu reset the view again.
			loadRequested = false;
			statefulView.setState(668);
			listView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected final Intent getServiceIntent() {
		return new Intent(getActivity().getApplicationContext(), VideosService.class);
	}
	
	@Override
	protected final boolean startsServiceOnCreate() {
		return true;
	}
	
	@Override
	protected final boolean retainsInstance() {
		return true;
	}

	@Override
	public void onItemClick(final AdapterView< ? > l, final View v,
			final int pos, final long id) {
		final Cursor cursor = adapter.getCursor();
			
		// The shared audio controller is paused before handing off to the video.
		AudioController.getInstance().pause();
		
		// For an id of 42 the tracked action is "/media/video/42".
		AnalyticsTracker.get(getActivity().getApplicationContext()).trackAction(
				String.format(Locale.US, 
						"/media/video/%d", 
						cursor.getInt(1)));

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		
		// The URL column goes to whatever activity handles ACTION_VIEW for that URI, not to a
		// specific player class.
		intent.setData(Uri.parse(cursor.getString(4)));

		startActivity(intent);	
	}

	@Override
	protected final View getRefreshableView() {
		// Null after onDestroyView.
		return listView;
	}

	@Override
	protected final String getMetricsName() {
		return "/media/videos";
	}
}
