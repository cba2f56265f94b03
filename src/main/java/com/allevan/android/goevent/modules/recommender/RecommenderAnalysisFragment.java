/*
 * Shows an animated analysis screen while recommendation input is gathered and sent, then swaps in
 * the results fragment. Facebook likes come from the recommender service when enabled, favorite
 * titles and ids from one cursor loader, and fifty random artist titles from another. When the
 * favorite loaders and any likes fetch are done, the source names are animated and a
 * recommendation request is started. Service codes arrive in onResult; an 8 second timeout stops
 * the service and shows an error, and results appear no sooner than 5 seconds after the view was
 * created.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.gcframework.util.ServiceCallbacks;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecommenderAnalysisFragment extends GoeventFragment implements LoaderManager.LoaderCallbacks<Cursor>, ServiceCallbacks {
	
	/**
	 * Main-thread handler shared by the result receiver and the timeout, so removeCallbacks can
	 * cancel the timeout.
	 */
	private final Handler handler = new Handler();
	private GCDetachableResultReceiver resultReceiver = new GCDetachableResultReceiver(handler);
	
	TextView dotsView;
	
	/**
	 * Ids of favorite loaders created but not yet finished; the source names animation waits until
	 * this is empty.
	 */
	private List<Integer> pendingLoaderIds = new ArrayList<Integer>();
	/**
	 * True while the Facebook likes request is outstanding, so a favorite loader finishing first
	 * does not animate the source names yet.
	 */
	private boolean fetchingLikes = false;
	
	/**
	 * Source names for the animation: Facebook likes and favorite titles are both appended here.
	 */
	private LinkedList<String> likedTitles = new LinkedList<String>();
	/**
	 * Filled from the loader in Show mode; replaced by the artist favorites from FavoritesManager
	 * in ArtistEvent mode before sending.
	 */
	private List<String> favoriteIds = new ArrayList<String>();

	private TimerTask dotsTask = new DotsAnimationTask(this);
	private Runnable timeoutRunnable = new StopServiceRunnable(this);
	
	private Timer dotsTimer;
	private long startTime;
	
	private NamesAnimatedView namesView;
	
	/*
	 * The likes fetched from Facebook.
	 */
	private String[] likes;
	
	/*
	 * The user's favorite artists or shows.
	 */
	private String[] favorites;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The likes fetch starts here only with Facebook enabled; without it the loaders alone
		// lead to the request.
		if(getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK")) {
			Intent i = new Intent(getActivity().getApplicationContext(), MusicRecommenderService.class);
			i.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", resultReceiver);
			i.putExtra("com.allevan.android.goevent.extra.USE_FACEBOOK", getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK"));
			i.setAction("com.allevan.android.goevent.action.FETCH_FB_LIKES");
			getActivity().startService(i);
			fetchingLikes = true;
		} 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment is retained across recreation, so the receiver is reattached for each new
		// view while fields such as the timer and collected titles carry over.
		setRetainInstance(true);
		resultReceiver.attach(this);
		TextManager tM = TextManager.getInstance(getActivity().getApplicationContext());
		View v = inflater.inflate(R.layout.music_recommender_analysis, container, false);
		TextView title = (TextView)v.findViewById(R.id.title);
		title.setText(tM.getText(104500));
		dotsView = (TextView) v.findViewById(R.id.trailing_dots);
		dotsView.setText("");
		// A TimerTask can be scheduled only once, so the timer is created only while dotsTimer is
		// null.
		if(dotsTimer == null) {
			dotsTimer = new Timer();
			dotsTimer.scheduleAtFixedRate(dotsTask, 0, 1000);
		}
		
		namesView = (NamesAnimatedView) v.findViewById(R.id.names_view);
		
		// Loaders start only on first creation: 267 loads fifty random artist titles for the
		// compared set, and 265 or 266 loads show or artist favorites unless favorites are
		// disabled.
		if(savedInstanceState == null) {
			getLoaderManager().initLoader(267, null, this);
			if(EventTypeSettings.defaultEventType != EventType.Disabled) {
				if(EventTypeSettings.defaultEventType == EventType.Show) {
					getLoaderManager().initLoader(265, null, this);
				} else {
					getLoaderManager().initLoader(266, null, this);
				}
			}
		}

		// Unless code 3 or a final result cancels it within 8 seconds, StopServiceRunnable stops
		// the service and shows error results.
		handler.postDelayed(timeoutRunnable, 8000);
		return v;
	}
	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The dots timer stops with the fragment.
		dotsTimer.cancel();
	}
	
	@Override
	public final void onResult(int resultCode, Bundle resultData) {
		// Results arriving while detached are ignored.
		if(getActivity() == null) return;
		switch (resultCode) {
		case 1:
			likes = resultData.getStringArray("com.allevan.android.goevent.result.LIKES");
			for(String like : likes) {
				likedTitles.add(like);
			}
			// If favorite loaders are still pending, the source names are shown later from
			// onLoadFinished instead.
			if(pendingLoaderIds.isEmpty()) {
				namesView.showSourceNames(likedTitles);
			}
			fetchingLikes = false;
			if(pendingLoaderIds.isEmpty()) {
				fetchRecommendations();
			}
			break;
		case 0:
			// Code 0 clears the results flag and shows results in error mode.
			SharedPreferences sp = getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
			sp.edit().putBoolean(PreferenceKeys.getMusicRecommenderResultsKey(), false).commit();
			finishLoading(true);
			break;
		case 3:
			// Code 3 means the server answered, so the timeout no longer applies even if saving
			// takes longer.
			handler.removeCallbacks(timeoutRunnable);
			break;
		case 2:
			finishLoading(false);
			break;
		}
	}
	
	/**
	 * Cancels the timeout and shows results no earlier than 5 seconds after onViewCreated. For
	 * example, a result 2000 ms in waits another 3000 ms through a DelayedUpdateTask carrying the
	 * error flag.
	 */
	void finishLoading(boolean error) {
		// 1. We don't need the timeout runnable anymore.
		handler.removeCallbacks(timeoutRunnable);
		// 2. We can finally stop the animation and show the results, but only if 
		//    the time is fine.
		long currentTime = System.currentTimeMillis();
		long diff = currentTime - startTime;
		if(diff > 5000) {
			showResults(error);
		} else {
			long delay = 5000 - diff;
			getView().postDelayed(new DelayedUpdateTask(this, error), delay);
		}
	}
	
	/**
	 * Builds arguments for ResultsFragment, adding the error flag only when true and passing on
	 * any custom background, then replaces itself through the host activity.
	 */
	void showResults(boolean error) {
		if(getActivity() == null) return;
		Bundle b = new Bundle();
		b.putBoolean("com.allevan.android.goevent.extra.ANIMATE_LIST", false);
		if(error) {
			b.putBoolean("com.allevan.android.goevent.extra.IS_ERROR", error);
		}
		if(getArguments().containsKey("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID")) {
			b.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", getArguments().getInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID"));
		}
		// The host's type follows isPresentedAsModal, and each cast assumes the matching activity
		// class.
		if(isPresentedAsModal()) {
			((GCOneFragmentActivity) getActivity()).replaceFragment(ResultsFragment.class, b);
		} else {
			((GOMainMobileActivity) getActivity()).replaceFragment(ResultsFragment.class, b);
		}
	}

	@Override
	protected final String getMetricsName() {
		return "NO_ANALYTICS";
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		SearchCursorLoader loader = null;
		// Loader 267 is not added to the pending ids.
		if(id == 267) {
			loader = new SearchCursorLoader(getActivity().getApplicationContext(), "SELECT Artists.title AS Title FROM Artists ORDER BY RANDOM() LIMIT 50");
		} else {
			String sql = null;
			switch (id) {
			// Show favorites: distinct artist titles and ids for the favorite shows from
			// FavoritesManager, in the artists' sort order.
			case 265:
				sql = String.format(Locale.US, "SELECT DISTINCT Artists.title AS Title, Artists._id AS Id FROM Shows, Artists WHERE Shows.object_type = %1$d AND Shows._id IN (%2$s) AND Artists._id = Shows.object_id ORDER BY Artists.sort_order", 
						2, android.support.v4.content.GoeventUtils.csvFromSet(FavoritesManager.getInstance(getActivity().getApplicationContext()).getShows()));
				break;
			case 266:
				sql = String.format(Locale.US, "SELECT Artists.title AS Title, Artists._id AS Id FROM Artists WHERE Artists._id IN (%1$s) ORDER BY Artists.sort_order", android.support.v4.content.GoeventUtils.csvFromSet(FavoritesManager.getInstance(getActivity().getApplicationContext()).getArtists()));
				break;
			}
			// Registered before the loader is returned, so pendingLoaderIds stays non-empty until
			// that loader finishes.
			pendingLoaderIds.add(id);
			loader = new SearchCursorLoader(getActivity().getApplicationContext(), sql);
		} 
		return loader;
	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
		Cursor c = data;
		List<String> titles;
		// Random titles go into a fresh list for the compared set, while favorite titles join
		// likedTitles.
		if(loader.getId() == 267) {
			titles = new LinkedList<String>();
		} else {
			titles = likedTitles;
		}
		if (c != null && !c.isClosed()) {
			if(c.moveToFirst()) {
				int iT = c.getColumnIndex("Title");
				int iI = c.getColumnIndex("Id");
				do {
					titles.add(c.getString(iT));
					// Ids are kept only in Show mode; loader 267 has no Id column, so its index is
					// -1.
					if(iI != -1 && EventTypeSettings.defaultEventType == EventType.Show) {
						favoriteIds.add(String.valueOf(c.getInt(iI)));
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		if(loader.getId() == 267) {
			namesView.showComparedNames(titles);
		} else {
			// Integer.valueOf makes this remove by value rather than by index.
			pendingLoaderIds.remove(Integer.valueOf(loader.getId()));
			if(pendingLoaderIds.isEmpty() && !fetchingLikes) {
				namesView.showSourceNames(likedTitles);
			}
		}
		if(pendingLoaderIds.isEmpty() && (loader.getId() != 267 || EventTypeSettings.defaultEventType == EventType.Disabled)) {
			// Without Facebook, the favorite loader triggers the request when it finishes; with
			// favorites disabled, loader 267 does. With Facebook, onResult triggers it.
			if(!getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK")) fetchRecommendations();
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
		
	}
	
	/**
	 * Sends the likes, which stay null without Facebook, and the favorite ids unless favorites are
	 * disabled, together with the receiver for results.
	 */
	private void fetchRecommendations() {
		Intent i = new Intent(getActivity().getApplicationContext(), MusicRecommenderService.class);
		i.setAction("com.allevan.android.goevent.action.FETCH_RECOMMENDATIONS");
		i.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", resultReceiver);
		i.putExtra("com.allevan.android.goevent.extra.USE_FACEBOOK", getArguments().getBoolean("com.allevan.android.goevent.extra.USE_FACEBOOK"));
		i.putExtra("com.allevan.android.goevent.extra.LIKES", likes);
		if(EventTypeSettings.defaultEventType != EventType.Disabled) {
			if(EventTypeSettings.defaultEventType == EventType.ArtistEvent) {
				favoriteIds = new ArrayList<String>(FavoritesManager.getInstance(getActivity().getApplicationContext()).getArtists());
			}
			favorites = favoriteIds.toArray(new String[favoriteIds.size()]);
			i.putExtra("com.allevan.android.goevent.extra.FAVORITES", favorites);
		}
		getActivity().startService(i);
	}

}
