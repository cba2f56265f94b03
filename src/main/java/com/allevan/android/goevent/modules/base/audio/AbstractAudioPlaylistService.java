/*
 * Runs a track-loading request and reports its outcome through the ResultReceiver passed in the
 * intent. A caller with a receiver first gets a status code before any work starts, then either
 * the parsed track list under the RESULT key with code 51966 or an error description with code
 * 57005. Subclasses supply only loadTracks, which turns the URL extra into tracks. Intent
 * handling, result packaging and error reporting stay here. Without a receiver the tracks are
 * still loaded, but the result is dropped.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.deezer.sdk.network.request.event.DeezerError;
import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public abstract class AbstractAudioPlaylistService extends GCSyncService {

	private static final String logTag = AbstractAudioPlaylistService.class.getSimpleName();

	public AbstractAudioPlaylistService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {

		ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");

		//Notify that the sync is running
		if (receiver != null) {
			receiver.send(48879, Bundle.EMPTY);
		}

		// Any Throwable from loadTracks lands in the catch below, including unchecked ones outside
		// its declared DeezerError, IOException and JSONException. A caller with a receiver
		// therefore still gets a final message when loading fails.
		try {
			// Parameters
			final String parameters = intent.getStringExtra("com.allevan.android.goevent.service.URL");

			//Launch the service to refresh the stuff and get the data
			ArrayList<GOAudioTrackItem> result = loadTracks(parameters);

			//Create the bundle with our parsed response
			Bundle bundle;
			if (receiver != null) {
				bundle = new Bundle();
				bundle.putParcelableArrayList("com.allevan.android.goevent.service.RESULT", result);
				receiver.send(51966, bundle);
			}
		} catch (final Throwable e) {
			if (receiver != null) {
				Log.e(logTag, "An error occured while retrieving podcasts", e);

				final String errorMsg = e.toString();
				if (receiver != null) {
					final Bundle bundle = new Bundle();
					bundle.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", errorMsg);
					receiver.send(57005, bundle);
				}
			}
			// The analytics event is recorded whether or not a receiver was supplied, using the
			// exception message rather than the toString sent to the receiver.
			AnalyticsTracker.get(this).trackScreen("AbstractAudioPlaylistService Service - error - "+e.getMessage());
		}
	}
	
	public abstract ArrayList<GOAudioTrackItem> loadTracks(final String parameters) throws DeezerError, IOException, JSONException;
}
