// Stand-in for the Deezer SDK's Track model (streaming service, not rebuilt; SDK not served), read
// from an API JSON object. The duration is in seconds.
package com.deezer.sdk.model;

import org.json.JSONObject;

public class Track {

	private final String title;
	private final int duration;
	private final String previewUrl;
	private final String stream;
	private final Artist artist;
	private final Album album;

	public Track(JSONObject json) {
		title = json.optString("title", null);
		duration = json.optInt("duration");
		previewUrl = json.optString("preview", null);
		stream = json.optString("stream", null);
		artist = json.has("artist") ? new Artist(json.optJSONObject("artist")) : null;
		album = json.has("album") ? new Album(json.optJSONObject("album")) : null;
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getStream() {
		return stream;
	}

	public Artist getArtist() {
		return artist;
	}

	public Album getAlbum() {
		return album;
	}
}
