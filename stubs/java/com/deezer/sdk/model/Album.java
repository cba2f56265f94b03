// Stand-in for the Deezer SDK's Album model (streaming service, not rebuilt; SDK not served), read
// from an API JSON object.
package com.deezer.sdk.model;

import org.json.JSONObject;

public class Album {

	private final long id;
	private final String title;
	private final String coverUrl;

	public Album(JSONObject json) {
		id = json.optLong("id");
		title = json.optString("title", null);
		coverUrl = json.optString("cover", null);
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}
}
