/*
 * Persists the result of the liked-bands FQL request that FacebookSessionManager.fetchUserData
 * adds to its login batch, writing the raw response JSON as one string under the "bands" key of
 * the Facebook preferences file, which loadSavedSession later copies into a Bundle.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import org.json.JSONObject;

/**
 * Request callback for Login process, stores the bands the user likes.
 *
 */
final class BandsCallback implements Request.Callback {

	private Context context;

	BandsCallback(Context ctx) {
		context = ctx;
	}

	@Override
	public final void onCompleted(Response response) {
		// On a failed request nothing is written, so any earlier "bands" value stays as it was.
		if (response.getError() == null) {
			JSONObject obj = response.getGraphObject().getInnerJSONObject();
			SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.getFacebookKey(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("bands", obj.toString());
			editor.commit();
		}
	}
}
