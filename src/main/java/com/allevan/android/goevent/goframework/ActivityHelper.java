/*
 * Wraps one Activity and gives it the screen behaviour shared with GoEvent fragments: fast
 * background painting, home navigation, modal enter and exit animations, analytics tracking, and a
 * string-keyed lookup of service singletons. getGoeventService is the hub, and refreshData and
 * releaseAccount fetch their managers through it and null-check the result. Callers should stop
 * using the helper once clearFinishedActivity has cleared the reference, as methods such as
 * applyModalTransition call straight into the activity.
 */
package com.allevan.android.goevent.goframework;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;

import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.data.AlertScheduler;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.LocationTracker;
import com.allevan.android.goevent.goframework.data.MapManager;
import com.allevan.android.goevent.goframework.data.PubManager;
import com.allevan.android.goevent.goframework.data.SyncManager;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

public class ActivityHelper {

	private static final String TAG = ActivityHelper.class.getSimpleName();

	/**
	 * Host activity, non-null from construction until clearFinishedActivity clears it once the
	 * activity is finishing.
	 */
	private Activity activity;

	public ActivityHelper(Activity host) {
		// Null is rejected up front so the other methods can dereference activity without
		// checking.
		if (host == null) {
			throw new NullPointerException("activity cannot be null");
		}
		activity = host;
	}

	public final void applyFastBackground() {
		GoeventHost ph = null;
		// Only hosts implementing GoeventHost are asked; any other activity never gets the fast
		// background.
		if (activity instanceof GoeventHost) {
			ph = (GoeventHost) activity;
		}
	
		if (ph != null && ph.onFastBackgroundDrawingRequested()) {
			GoeventUtils.setBackground(activity);
		}
	}

	public final boolean handleHomeItem(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Class<?> homeClass = ((GoeventApplication) activity.getApplication()).a();
			// The class is launched unless it is null or is already the running activity's class,
			// and CLEAR_TOP returns to an existing instance rather than stacking a new one.
			if (homeClass != null && !homeClass.equals(activity.getClass())) {
				Intent home = new Intent(activity, homeClass);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(home);
			}
			// Home counts as handled even when no navigation happens, so the menu event stops
			// here.
			return true;
		default:
			return false;
		}
	}

	/**
	 * Asks the account manager for an immediate sync, as GoeventFragment.onStop does.
	 */
	public final void releaseAccount() {
		AccountManager am = (AccountManager)getGoeventService("account");
		if(am != null) {
			am.requestSync();
		}
	}

	public final void clearFinishedActivity() {
		// Only a finishing activity is released; one that is merely stopping keeps its reference
		// for later calls.
		if (activity.isFinishing()) {
			activity = null;
		}
	}

	/**
	 * Runs the same sequence as GoeventFragment.onResume (data sync, location refresh when
	 * allowed, account sync only if due), then touches the analytics session.
	 */
	public final void refreshData() {
		SyncManager sm = (SyncManager) getGoeventService("update");
		if (sm != null) {
			sm.requestSync();
		}

		// Refresh location
		if (AppVersionUtils.canUseLocation(activity)) {
			LocationTracker ltm = (LocationTracker) getGoeventService("location");
			if (ltm != null) {
				ltm.refresh();
			}
		}

		// Refresh account
		AccountManager am = (AccountManager) getGoeventService("account");
		if (am != null) {
			am.requestSyncIfDue(false);
		}

		// Touch session
		AnalyticsTracker.get(activity).touchSession();

	}

	public final void applyModalTransition() {
		if (!TextUtils.isEmpty("")) {
			PubManager pubManager = PubManager.getInstance(activity);
			pubManager.requestPubSync();
		}
		// Closing animation for a screen opened as modal: the screen underneath stays fixed while
		// this one slides down, the reverse of the pair used on entry.
		if(activity.getIntent() != null && activity.getIntent().getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
			activity.overridePendingTransition(R.anim.stay_fixed, R.anim.push_out_to_bottom);
		}
	}

	public final void applyPresentationExtras(Intent intent) {
		if(intent != null) {
			if(intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
				// A modal screen enters by sliding up from the bottom over a fixed background.
				activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.stay_fixed);
			}
			if(intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", false)) {
				MultiFormatBarcodeReader.blurBackground(activity);
			}
		}
	}

	public final void applyPresentationExtrasOnCreate(Intent intent) {
		if(intent != null) {
			if(intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
				activity.overridePendingTransition(R.anim.push_in_from_bottom, R.anim.stay_fixed);
			}
			if(intent.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", false)) {
				MultiFormatBarcodeReader.blurBackground(activity);
			}
		}
	}

	/**
	 * Maps a service name to its singleton. Names are case-sensitive, and any unknown name,
	 * including null, yields null, which is why every caller here null-checks.
	 */
	public final Object getGoeventService(String name) {
		if ("audio".equals(name)) {
			return AudioController.getInstance();
		} else if ("alert".equals(name)) {
			return AlertScheduler.getInstance(activity);
		} else if ("favorite".equals(name)) {
			return FavoritesManager.getInstance(activity);
		} else if ("update".equals(name)) {
			return SyncManager.getInstance(activity);
		} else if ("map".equals(name)) {
			return MapManager.get(activity);
		} else if ("account".equals(name)) {
			return AccountManager.getInstance(activity);
		} else if ("location".equals(name)) {
			return LocationTracker.get(activity);
		}

		return null;
	}

	public final void trackMetricsView() {
		// The cast requires the host to implement GoeventHost; any other activity makes this throw
		// ClassCastException.
		String metricsView = ((GoeventHost) activity).getMetricsViewName();
		// An empty name or the NO_ANALYTICS marker opts a screen out of tracking.
		if (!TextUtils.isEmpty(metricsView) && !"NO_ANALYTICS".equals(metricsView)) {
			AnalyticsTracker.get(activity).trackAction(metricsView);
		}
	}

	public static boolean isEnabled() {
		return true;
	}

	public static void doNothing() {
	}
}
