/*
 * Turns a SoundCloud page URL into playable track items with one HTTP call. The URL is sent to the
 * resolve endpoint, the JSON answer is parsed, and every track object becomes a GOAudioTrackItem
 * whose stream URL carries the client id. A non-200 answer throws HttpResponseException, and a
 * track without title or stream_url throws JSONException, so the caller gets either the whole list
 * or an exception.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud;

import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlaylistService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Loads a SoundCloud set or track page URL through the SoundCloud resolve API into tracks of type
 * AudioTypeSoundcloud.
 */
public class SoundcloudService extends AbstractAudioPlaylistService {

	private static final String TAG = SoundcloudService.class.getSimpleName();

	private static final String CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

	public SoundcloudService() {
		super(TAG);
	}

	@Override
	public ArrayList<GOAudioTrackItem> loadTracks(String url) throws IOException, JSONException {
		// The page URL is percent-encoded as a query value, e.g. "soundcloud.com/a/sets/b" becomes
		// "soundcloud.com%2Fa%2Fsets%2Fb".
		final String resolveUrl = String.format(Locale.US, "http://api.soundcloud.com/resolve.json?url=%s&client_id=%s",
				URLEncoder.encode(url, "UTF-8"), CLIENT_ID);
		HttpResponse response = getHttpClient().execute(new HttpGet(ServerUrls.rewrite(this, resolveUrl)));

		int statusCode = response.getStatusLine().getStatusCode();
		// The body is consumed before throwing so that the response's connection is released
		// before the exception leaves.
		if (statusCode != HttpStatus.SC_OK) {
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			throw new HttpResponseException(statusCode, "Unable to get:" + url);
		}

		final JSONObject root = new JSONObject(MultiFormatBarcodeReader.readStream(response.getEntity().getContent()));
		// A set holds its tracks; a track page resolves to the track itself.
		final JSONArray array = root.has("tracks") ? root.getJSONArray("tracks") : new JSONArray().put(root);
		final ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>();
		for (int index = 0; index < array.length(); index++) {
			final JSONObject jsonTrack = array.getJSONObject(index);
			// Every track keeps the page URL it was resolved from as its source, so all tracks of
			// a set share it.
			final GOAudioTrackItem track = new GOAudioTrackItem(AudioType.AudioTypeSoundcloud, url);
			track.setTitle(jsonTrack.getString("title"));
			final JSONObject user = jsonTrack.optJSONObject("user");
			if (user != null) {
				track.setArtist(user.optString("username"));
			}
			// The client id is appended as a query parameter, e.g. ".../tracks/1/stream" becomes
			// ".../tracks/1/stream?client_id=...".
			track.setStreamUrl(String.format(Locale.US, "%s?client_id=%s", jsonTrack.getString("stream_url"), CLIENT_ID));
			// Falls back to the page URL when the track has no permalink_url.
			track.setLink(jsonTrack.optString("permalink_url", url));
			// isNull is true for both a missing key and a JSON null, so the cover stays unset in
			// either case.
			if (!jsonTrack.isNull("artwork_url")) {
				track.setCoverUrl(jsonTrack.getString("artwork_url"));
			}
			// Durations are given in milliseconds.
			track.setDuration(jsonTrack.optLong("duration"));
			tracks.add(track);
		}
		return tracks;
	}

}
