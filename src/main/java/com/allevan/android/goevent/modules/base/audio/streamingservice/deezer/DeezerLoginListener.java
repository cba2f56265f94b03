/*
 * Receives the outcome of the Deezer login dialog and passes it to a PlaybackCallback. On success
 * it stores the returned status in the Deezer preferences and records a login analytics event,
 * then hands the values to the callback. Every error kind ends in onStateChanged, while a cancel
 * notifies nobody.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.deezer.sdk.network.connect.event.DialogError;
import com.deezer.sdk.network.connect.event.DialogListener;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.OAuthException;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.base.audio.PlaybackCallback;

import java.lang.ref.WeakReference;

final class DeezerLoginListener implements DialogListener {

	/**
	 * Held weakly; once the context is collected, the preference write and analytics are skipped
	 * but the callback still runs.
	 */
	private WeakReference<Context> contextRef;
	private PlaybackCallback callback;

	public DeezerLoginListener(Context activity, PlaybackCallback callback) {
		contextRef = new WeakReference<Context> (activity);
		this.callback = callback;
	}

	@Override
	public final void onCancel() {}

	@Override
	public final void onComplete(Bundle values) {
		Context context = contextRef.get();
		if (context != null) {
			// Bundle.getInt returns 0 when "status" is absent, so a reply without it stores 0.
			final int status = values.getInt("status");
			SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.getDeezerKey(), Context.MODE_PRIVATE);
			// commit writes synchronously, so the status is saved before the callback below is
			// invoked.
			prefs.edit().putInt("status", status).commit();	

			AnalyticsTracker.get(context).trackEvent("user_deezer", "login", null);
		}
		callback.onExtrasChanged(values);
	}

	@Override
	public final void onOAuthException(OAuthException exception) {
		callback.onStateChanged();
	}

	@Override
	public final void onError(DialogError error) {
		callback.onStateChanged();
	}

	@Override
	public final void onDeezerError(DeezerError error) {
		callback.onStateChanged();
	}

}
