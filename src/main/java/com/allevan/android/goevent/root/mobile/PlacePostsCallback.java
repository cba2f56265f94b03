/*
 * Handles the latest-post response. When location mode is not disabled and the post's place is one
 * of the configured place ids, the post message becomes the fragment's check-in text; for any
 * other place, stock text 100507 is shown instead.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.model.LocationMode;
import com.allevan.android.goevent.model.LocationSettings;

import java.util.Arrays;

import org.json.JSONObject;

final class PlacePostsCallback implements Request.Callback {
	
	private FacebookPostsConnector container;
	private Context context;
	
	PlacePostsCallback(FacebookPostsConnector container, Context context) {
		this.container = container;
		this.context = context;
	}
	
	@Override
	public final void onCompleted(Response response) {
		// An error response leaves both the label and the fragment's facebookRequest unchanged;
		// the field is cleared only after a response without an error.
		if (response.getError() == null) {
			try {
				GraphObject objects = response.getGraphObject();
				JSONObject object = objects.getInnerJSONObject();
				
				// Only the first entry of the data array is read. An empty array, a missing place
				// or a null graph object throws into the catch and leaves the label as it was.
				JSONObject data = object.getJSONArray("data").getJSONObject(0);
				String payloadPlaceId =  data.getJSONObject("place").getString("id");
				
				// Ids are split on commas and matched as exact strings: config "111,222" matches
				// place "222", but "111, 222" yields " 222", which does not match.
				String[] placeIds = ConfigManager.fromContext(context).getString("fbplaces_placeids").split(","); 
				
				// With location mode disabled, the label is neither shown nor hidden.
				if (LocationSettings.defaultLocationMode != LocationMode.Disabled) {
					String userCheckin;
					if (Arrays.asList(placeIds).contains(payloadPlaceId)) {
						userCheckin = data.getString("message");
					}
					else {
						userCheckin = TextManager.getInstance(context).getText(100507);
					}
					
					// An empty message or stock text hides the label rather than showing a blank
					// one.
					if (!TextUtils.isEmpty(userCheckin)) {
						this.container.fragment.mUserCheckin.setText(userCheckin);
						this.container.fragment.mUserCheckin.setVisibility(View.VISIBLE);
					}
					else {
						this.container.fragment.mUserCheckin.setVisibility(View.GONE);
					}
				}
			}
			catch (Exception exception) {
				// ignore parsing exceptions
			}
			
			this.container.fragment.facebookRequest = null;
		}
	}
	
}
