// Stand-in for the Facebook SDK 3.x GraphUser (sign-in service, not rebuilt; SDK not served): the
// Graph object of a user.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return (String) getProperty("id");
	}
}
