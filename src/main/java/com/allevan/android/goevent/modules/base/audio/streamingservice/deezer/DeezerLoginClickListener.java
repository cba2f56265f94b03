/*
 * Starts the Deezer login through the shared audio manager on each click, reporting the result to
 * a DeezerLoginListener built once in the constructor. The activity is held weakly, and a click
 * after it has been collected does nothing.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.app.Activity;
import android.view.View;

import com.allevan.android.goevent.goframework.util.AudioSingleton;
import com.allevan.android.goevent.modules.base.audio.PlaybackCallback;

import java.lang.ref.WeakReference;

public final class DeezerLoginClickListener implements View.OnClickListener {

	private DeezerLoginListener loginListener;
	private WeakReference<Activity> activityRef;
	
	public DeezerLoginClickListener(Activity activity, PlaybackCallback callback) {
		activityRef = new WeakReference<Activity> (activity);
		// The listener gets the application context, so a pending login does not hold on to the
		// activity.
		this.loginListener = new DeezerLoginListener(activity.getApplicationContext(), callback);
	}

	@Override
	public void onClick(View view) {
		Activity activity = activityRef.get();
		if (activity != null) {
			AudioSingleton.getInstance(activity).getAudioManager().login(activity, loginListener);
		}
		
	}
}
