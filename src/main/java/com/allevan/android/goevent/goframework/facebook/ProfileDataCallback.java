/*
 * Caches the Facebook profile from a Graph API response in the private Facebook preferences file.
 * All values go through one editor and become visible together at the commit. Top-level fields are
 * copied as strings, while age range and location are unpacked from nested JSON objects.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile data callback for retrieving basic info {{{id, email, name, age range, location, birthday, gender,
 * locale, third party id, timezone, username}}}
 *
 */
final class ProfileDataCallback implements Request.Callback {

	private Context context;

	ProfileDataCallback(Context ctx) {
		context = ctx;
	}

	@Override
	public final void onCompleted(Response response) {
		// On error nothing is written, so the previous cached values, or their absence, remain.
		if (response.getError() == null) {
			GraphObject obj = response.getGraphObject();
			// The file name comes from PreferenceKeys.getFacebookKey(), the same key any reader of
			// these values opens.
			SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.getFacebookKey(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			// The "id" written here is what isLoggedOut checks; once committed, the user counts as
			// cached.
			editor.putString("id", (String) obj.getProperty("id"));
			// putString with null removes the key, so a field absent from the response clears any
			// value cached before.
			editor.putString("email", (String) obj.getProperty("email"));
			editor.putString("name", (String) obj.getProperty("name"));

			// Age range and location are nested objects. Each part is stored only when present,
			// and a JSON error just leaves that key unset.
			JSONObject ageRange = (JSONObject) obj.getProperty("age_range");
			// Unlike the top-level fields, a missing min or max keeps its old cached value; e.g.
			// {"min": 21} stores age_range_min as "21" and leaves age_range_max as it was.
			if (ageRange != null && ageRange.has("min")) {
				try {
					editor.putString("age_range_min", Integer.toString(ageRange.getInt("min")));
				} catch (JSONException e) {/* ignore */}
			}

			if (ageRange != null && ageRange.has("max")) {
				try {
					editor.putString("age_range_max", Integer.toString(ageRange.getInt("max")));
				} catch (JSONException e) {/* ignore */}
			}

			JSONObject location = (JSONObject) obj.getProperty("location");

			// The place's Graph id and its display name go to separate keys, location_facebook_id
			// and location.
			if (location != null && location.has("id")) {
				try {
					editor.putString("location_facebook_id", location.getString("id"));
				} catch (JSONException e) {/* ignore */}
			}

			if (location != null && location.has("name")) {
				try {
					editor.putString("location", location.getString("name"));
				} catch (JSONException e) {/* ignore */}
			}

			editor.putString("birthday", (String) obj.getProperty("birthday"));
			editor.putString("gender", (String) obj.getProperty("gender"));
			editor.putString("locale", (String) obj.getProperty("locale"));
			editor.putString("facebook_third_party_id", (String) obj.getProperty("third_party_id"));
			// The timezone is stored as a string like the other values so that loadSavedSession
			// can read every entry as a String.
			Object timezone = obj.getProperty("timezone");
			editor.putString("timezone", timezone == null ? null : String.valueOf(timezone));
			editor.putString("facebook_username", (String) obj.getProperty("username"));
			// commit writes synchronously on the calling thread; until then none of the puts above
			// is visible.
			editor.commit();
		}
	}
}
