// Stand-in for the Deezer SDK's Artist model (streaming service, not rebuilt; SDK not served), read
// from an API JSON object.
package com.deezer.sdk.model;

import org.json.JSONObject;

public class Artist {

	private final String name;
	private final String pictureUrl;

	public Artist(JSONObject json) {
		name = json.optString("name", null);
		pictureUrl = json.optString("picture", null);
	}

	public String getName() {
		return name;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}
}
