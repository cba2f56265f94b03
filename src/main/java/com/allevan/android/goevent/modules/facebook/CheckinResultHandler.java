/*
 * Turns check-in results into user feedback: an error becomes a short toast with the message for
 * its category, and success shows a toast, optionally finishes the activity and broadcasts the
 * venue name locally. The activity and its application context are held weakly, so once either has
 * been collected the step that needs it is skipped.
 */
package com.allevan.android.goevent.modules.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.FacebookRequestError;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.BitReader;

import java.lang.ref.WeakReference;

public final class CheckinResultHandler {
	private WeakReference<Activity> activityRef;
	private WeakReference<Context> contextRef;
	private boolean finishOnSuccess;
	
	public CheckinResultHandler(Activity activity, boolean finishOnSuccess) {
		activityRef = new WeakReference<Activity>(activity);
		contextRef = new WeakReference<Context>(activity.getApplicationContext());
		this.finishOnSuccess = finishOnSuccess;
	}
	
	public void showError(FacebookRequestError.Category category) {
		Context context = contextRef.get();
		if (context != null) {
			String error = BitReader.getErrorMessage(context, category);
			android.support.v4.content.GoeventUtils.showShortToast(context, error, 0);
		}
	}
	
	public void onCheckinSuccess(String venueName) {
		Context context = contextRef.get();
		if (context != null) {
			String successMessage = TextManager.getInstance(context)
					.getText(101318);
			android.support.v4.content.GoeventUtils.showShortToast(context, successMessage, -1);
			
			Activity activity = activityRef.get();
			// The activity is finished before the broadcast, which still goes out because it uses
			// the application context rather than the activity.
			if (finishOnSuccess && activity != null) { activity.finish(); }
			
			Intent intent = new Intent();
			// Receivers registered with LocalBroadcastManager for this action get the venue name
			// under the CHECKIN_VENUE_NAME extra.
			intent.setAction("com.allevan.android.goevent.broadcast.CHECKIN");
			intent.putExtra("com.allevan.android.goevent.broadcast.CHECKIN_VENUE_NAME", venueName);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

}
