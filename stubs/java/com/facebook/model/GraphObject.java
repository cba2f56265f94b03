// Stand-in for the Facebook SDK 3.x GraphObject (sign-in service, not rebuilt; SDK not served): a
// Graph API answer over its JSON object. Properties come back as org.json gives them (String,
// Integer, JSONObject...), JSON null as null.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public Object getProperty(String name) {
		Object value = json.opt(name);
		return value == JSONObject.NULL ? null : value;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
