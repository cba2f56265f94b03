package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;
import android.view.View;

import com.allevan.android.goevent.gcframework.BaseFragment;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.LocationTracker;
import com.allevan.android.goevent.goframework.data.PubManager;
import com.allevan.android.goevent.goframework.data.SyncManager;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

/**
 * Common fragment base class for all GoEvent fragments.
 */
public abstract class GoeventFragment extends BaseFragment implements FragmentCallbacks {

	/** Local TAG for logging. */
	@SuppressWarnings("unused")
	private static final String TAG = GoeventFragment.class.getSimpleName();

	/*
	 * Activity actions
	 */

	/**
	 * Return a reference to a service singleton.
	 * @param name The name of the service.
	 * @return Object reference to the service or null.
	 */
	public final Object getService(String name) {
		// The host must implement GoeventHost. A detached fragment has no activity, so this throws
		// NullPointerException.
		GoeventHost ph = (GoeventHost) getActivity();
		return ph.getGoeventService(name);
	}

	/*
	 * Lifecycle events
	 */

	@Override
	public void onResume() {
		super.onResume();

		// The same refresh as ActivityHelper.refreshData, without the analytics session touch. It
		// runs on every resume.
		SyncManager sm = (SyncManager) getService("update");
		if (sm != null) {
			sm.requestSync();
		}

		// Refresh location
		if (AppVersionUtils.canUseLocation(getActivity())) {
			LocationTracker ltm = (LocationTracker) getService("location");
			if (ltm != null) {
				ltm.refresh();
			}
		}

		// Refresh account
		AccountManager am = (AccountManager)getService("account");
		if(am != null && getActivity() != null) {
			am.requestSyncIfDue(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A screen is tracked here if data is already ready at start, otherwise in setReady once
		// it becomes ready.
		if(isReady()) {
			trackScreen(getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (!TextUtils.isEmpty("") && getActivity() != null) {
			PubManager pubManager = PubManager.getInstance(getActivity());
			pubManager.requestPubSync();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// An account sync is requested on every stop.
		AccountManager am = (AccountManager)getService("account");
		if(am != null) {
			am.requestSync();
		}
	
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Subclasses opt out by overriding shouldSetBackground.
		if(shouldSetBackground()) {
			GoeventUtils.setBackground(this);
		}
	}

	@Override
	public void setReady() {
		super.setReady();
		if(getActivity() != null) {
			trackScreen(getActivity());
		}
	}

	/**
	 * An empty name or the "NO_ANALYTICS" marker skips tracking.
	 */
	protected final void trackScreen(Context context) {
		String metrics = getMetricsName();
		if(!TextUtils.isEmpty(metrics) && !"NO_ANALYTICS".equals(metrics)) {
			AnalyticsTracker.get(context).trackAction(metrics);
		}
	}

	/*
	 * Utility methods
	 */

	/**
	 * Push a fragment using the current activity's fragment manager.
	 * @param caller Calling fragment to identity the fragment to replace
	 * @param f The fragment to push
	 * @param args The fragment arguments
	 */
	protected final void presentFragment(GoeventFragment caller, Class<? extends GoeventFragment> f, Bundle args) {
		// A modal fragment opens the next screen in a new modal activity. Otherwise the host is
		// cast to GOMainMobileActivity, so non-modal use needs that host.
		if(isPresentedAsModal()) {
			startActivity(GoeventUtils.createModalFragmentActivity(getActivity(), f, args));	
		} else {
			((GOMainMobileActivity)getActivity()).pushFragment(caller, f, args);
		}
	}

	/**
	 * Indicate whether or not the fragment should be automatically
	 * decorated by the default system background 
	 * @return background visibility
	 */
	public boolean shouldSetBackground() {
		return true;
	}

	/*
	 * Abstract methods
	 */

	/**
	 * Should return the screen view name for analytics.
	 * @return the metrics view name
	 */
	protected abstract String getMetricsName();


}
