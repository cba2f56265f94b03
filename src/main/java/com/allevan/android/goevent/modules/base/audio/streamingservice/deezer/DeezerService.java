/*
 * Loads the tracks behind a Deezer playlist, album or artist page URL. loadTracks checks the URL
 * with DeezerUrls, maps it to an API path, requests that path synchronously through the shared
 * audio manager, and lets DeezerUrls.addTracks fill the list from the JSON reply.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.os.Bundle;

import com.deezer.sdk.network.request.event.DeezerError;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.util.AudioSingleton;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlaylistService;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeezerService extends AbstractAudioPlaylistService {

	private static final String TAG = DeezerService.class.getSimpleName();
	
	public DeezerService() {
		super(TAG);
	}

	@Override
	public ArrayList<GOAudioTrackItem> loadTracks(String url) throws DeezerError, IOException, JSONException {

		String path;
		Bundle params = null;

		if (!DeezerUrls.isDeezerUrl(url)) {
			// The throw keyword ends this path for the compiler; sneakyThrow itself throws a plain
			// checked Exception that loadTracks does not declare.
			throw DeezerService.<RuntimeException>sneakyThrow(new Exception("Incorrect deezer url: " + url));
		}
		if (DeezerUrls.isPlaylistUrl(url)) {
			params = new Bundle();
			// Only playlist requests ask for up to 150 items; every other kind sends null params.
			params.putString("nb_items", String.valueOf(150));
		}

		// Selects the reply layout in addTracks: for albums the tracks sit under "tracks" then
		// "data" and album data comes from the root, otherwise tracks are the top-level "data".
		boolean album = DeezerUrls.isAlbumUrl(url);
		path = DeezerUrls.getApiPath(url);

		String response = AudioSingleton.getInstance(this).getAudioManager().requestSync(path, params);
		final JSONObject root = new JSONObject(response);
		final ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>();
		DeezerUrls.addTracks(url, root, album, tracks);
		return tracks;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the given Throwable propagates unchanged and the
		// declared return value is never produced.
		throw (T) thrown;
	}
}
