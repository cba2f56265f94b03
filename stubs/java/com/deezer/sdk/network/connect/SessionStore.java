// Stand-in for the Deezer SDK's SessionStore (streaming service, not rebuilt; SDK not served): keeps
// the session's access token in SharedPreferences.
package com.deezer.sdk.network.connect;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {

	private static final String PREFERENCES = "deezer-session";

	public void save(DeezerConnect connect, Context context) {
		preferences(context).edit().putString("access_token", connect.accessToken).commit();
	}

	public void restore(DeezerConnect connect, Context context) {
		connect.accessToken = preferences(context).getString("access_token", null);
	}

	public void clear(Context context) {
		preferences(context).edit().clear().commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
