/*
 * Shows recent place posts from the user's Facebook home feed and offers a toolbar action that
 * opens the venue picker to check in. On view creation and on pull to refresh it logs in through
 * the session manager with a SessionLoginCallback, which requests the user's profile;
 * MeRequestCallback then loads the feed and HomeFeedCallback hands the result back through
 * setFeedItems, showPermissionError or setState. pendingRequest is shared with those callbacks:
 * while it is set no second profile request starts, and the result paths clear it. Screen state is
 * held as an int and is changed only by setState.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.RequestAsyncTask;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.gcframework.widget.ToolbarItemListener;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener;

public class FacebookCheckinFragment extends GoeventFragment implements ToolbarItemListener,
																		OnRefreshListener {

	static final String TAG = FacebookCheckinFragment.class.getSimpleName();
	/**
	 * Read permissions requested after login; the profile is fetched only once they are held.
	 */
	static final List<String> permissions = Arrays.asList("user_status", "friends_status", "read_stream");

	/**
	 * Starts equal to the first case in setState, so a first call with that value changes no
	 * views.
	 */
	private int state = 1025;
	private com.google.zxing.d.a.c actionBarHelper;
	private PullToRefreshAttacher pullToRefresh;
	private ListView listView;
	private StatefulView statefulView;
	private PlaceAdapter adapter;
	private LoginListener loginAction;
	/**
	 * Set by SessionLoginCallback when a profile request starts and cleared by the result
	 * callbacks; while set, refreshes start no new profile request.
	 */
	RequestAsyncTask pendingRequest;
	View.OnClickListener checkinClickListener = new CheckinClickListener(this);
	
	private LoginListener getLoginAction() {
		// Built once and reused for every login call from this fragment.
		if (loginAction == null) { loginAction = new SessionLoginCallback(this, FacebookSessionManager.getInstance(getActivity())); }
		return loginAction;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final Context context = getActivity().getApplicationContext();
		final TextManager textManager = TextManager.getInstance(context);
				
		final ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.go_syncing_list, container, false);
		
		// Setup toolbar
		GCToolbar toolbar = new GCToolbar(getActivity(), this);
		toolbar.attachTo(viewGroup);
					
		// Setup Adapter
		listView = (ListView) viewGroup.findViewById(android.R.id.list);
		listView.setEmptyView(viewGroup.findViewById(android.R.id.empty));
		// The instance is retained, so an adapter from an earlier view is reused instead of a new
		// empty one.
		if (adapter == null) { adapter = new PlaceAdapter(this, getActivity(), new ArrayList<FeedItem>()); }
		listView.setAdapter(adapter);
		
		// Setup stateful view
		statefulView = (StatefulView) viewGroup.findViewById(R.id.stateful_view);
		statefulView.setLoadingText(textManager.getText(110));
		statefulView.setEmptyText(textManager.getText(101312));
		statefulView.setEmptyImage(R.drawable.design_general_empty);
		statefulView.setErrorImage(R.drawable.design_general_empty);
		
		// Setup Pull to refresh
		pullToRefresh = PullToRefreshAttacher.get(getActivity());
		android.support.v4.content.GoeventUtils.refreshPullRefreshTexts(getActivity(), pullToRefresh);
		
		pullToRefresh.addRefreshableView(listView, this);
		
		// Login starts as soon as the view exists; the callback chain fills the list later.
		FacebookSessionManager.getInstance(getActivity().getApplicationContext()).login(getActivity(), getLoginAction());
		
		statefulView.setState(669);
		
		// Retaining keeps the adapter, state and pending request across configuration changes,
		// while onDestroyView drops only the view references.
		setRetainInstance(true);
		return viewGroup;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Unregistering first stops the attacher from referring to the list view that is about to
		// be dropped.
		pullToRefresh.removeRefreshableView(listView);
		
		listView = null;
		statefulView = null;
	}
	
	@Override
	public void createToolbarOptions(GCToolbar toolbar) {

		final Context context = getActivity().getApplicationContext();
		final TextManager textManager = TextManager.getInstance(context);
		
		toolbar.addItem(R.drawable.ic_action_bar_fbcheckin, R.id.action_bar_checkin, textManager.getText(100508));
	}
	
	@Override
	public void onToolbarItemSelected(View clickedView, int id) {
		
		switch (id) {
			// Builds the same intent as CheckinClickListener: the venue picker in a modal activity
			// with the finish-on-check-in flag set.
			case R.id.action_bar_checkin: {
				
				Bundle extras = new Bundle();
				extras.putBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", true);
				Intent intent = android.support.v4.content.GoeventUtils.createModalFragmentActivity(getActivity(), VenuesFragment.class, extras);
				startActivity(intent);
				break;
			}
		}
	}
	
	public final void setFeedItems(List<FeedItem> items) {
		// Null and empty lists take the same path: the refresh indicator stops and the state moves
		// to 1027.
		if (items != null && items.size() != 0) {
			if (getActivity() != null) {
				pullToRefresh.setRefreshComplete();
				adapter.notifyDataSetInvalidated();
				// A new adapter is built over the given list rather than filling the old one,
				// which is invalidated first.
				adapter = new PlaceAdapter(this, getActivity(), items);
				listView.setAdapter(adapter);
				listView.requestLayout();
				getSherlockActivity().supportInvalidateOptionsMenu();
				setState(1026);
			}
			// Cleared even when the fragment is detached, so a later refresh can request again.
			pendingRequest = null;
		} else {
			if (getActivity() != null) {
				pullToRefresh.setRefreshComplete();
			}
			setState(1027);
			pendingRequest = null;
		}
	}
	
	public final void showPermissionError() {
		if (getActivity() != null) {
			setState(1029);
			pendingRequest = null;
			getSherlockActivity().supportInvalidateOptionsMenu();
		}
	}
	
	// Switches the screen between the list and the stateful view's empty/error states
	void setState(int newState) {
		// Without an activity nothing happens, not even recording the new state.
		if (getSherlockActivity() != null) {
			if (actionBarHelper == null) { actionBarHelper = new com.google.zxing.d.a.c(getSherlockActivity().getSupportActionBar().getThemedContext()); }
			getSherlockActivity().supportInvalidateOptionsMenu();

			// The state is stored before the views are checked, so a change made while the views
			// are gone is not replayed when they come back, and repeating the current value
			// changes nothing.
			if (state != newState) {
				state = newState;
				if (listView != null && statefulView != null) {
					final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

					// Each case sets the list visibility and the stateful view; the two error
					// cases both use 668 and differ only in texts, with 1029 setting no message so
					// an earlier one stays. A value outside these five is stored but changes no
					// views.
					switch (newState) {
						case 1025: {
							listView.setVisibility(View.VISIBLE);
							statefulView.setVisibility(View.GONE);
							break;
						}
						case 1026: {
							listView.setVisibility(View.VISIBLE);
							statefulView.setState(666);
							break;
						}
						case 1027: {
							listView.setVisibility(View.GONE);
							statefulView.setState(667);
							break;
						}
						case 1028: {
							listView.setVisibility(View.GONE);
							statefulView.setState(668);
							statefulView.setErrorTitle(textManager.getText(101306));
							statefulView.setErrorMessage(textManager.getText(101307));
							break;
						}
						case 1029: {
							listView.setVisibility(View.GONE);
							statefulView.setState(668);
							statefulView.setErrorTitle(textManager.getText(101313));
							break;
						}
					}
				}
				
			}
			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		
		// Passes every activity result to the session manager, whatever the request code.
		FacebookSessionManager.onActivityResult(getActivity(), requestCode, responseCode, intent);
	}
	
	@Override
	public final String getMetricsName() {
		return "/social/facebook/checkins";
	}

	@Override
	public void onRefreshStarted(View view) {
		// Refresh repeats the login path used at view creation; a profile request still pending
		// blocks a new one.
		FacebookSessionManager.getInstance(getActivity().getApplicationContext()).login(getActivity(), getLoginAction());
	}
	
}
