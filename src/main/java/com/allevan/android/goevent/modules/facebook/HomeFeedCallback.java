/*
 * Turns the home feed reply into list rows for the check-in fragment. It keeps the first post seen
 * from each author, moves the user's own row to the top, marks the first friend row with a section
 * header and, when the user is the only author, appends a row saying friends have none. A request
 * error or a malformed post shows the permission error instead, and a missing or empty data array
 * passes an empty list, which the fragment shows as its empty state.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.data.TextManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.allevan.android.goevent.goframework.util.ServerUrls;

final class HomeFeedCallback implements Request.Callback {
	private MeRequestCallback meCallback;
	private Context context;
	private String userId;
	
	HomeFeedCallback(MeRequestCallback meCallback, Context context, String userId) {
		this.meCallback = meCallback;
		this.context = context;
		this.userId = userId;
	}
	
	@Override
	public void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		if (error != null) { meCallback.loginCallback.fragment.showPermissionError(); } 
		else {
			List<FeedItem> items = new ArrayList<FeedItem>();
			
			JSONObject object = response.getGraphObject().getInnerJSONObject();
			try {
				JSONArray data = object.optJSONArray("data");
				if (data != null && data.length() != 0) {
					FeedItem myLatestLocation = null;
					String friendsNewLocationsHeader = TextManager.getInstance(context).getText(101310);
					boolean hasFriends = false;
										
					// ZZZ reads numeric offsets such as +0000; a time that fails to parse is
					// logged and the row gets no timestamp.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US);
					
					List<String> userIdList = new ArrayList<String>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject post = data.getJSONObject(i);
						
						String message = post.optString("message");
						String createdTime = post.optString("created_time");
						
						Date date = null;
						try {
							if (!TextUtils.isEmpty(createdTime)) { date = sdf.parse(createdTime); }
						} catch (ParseException e) { Log.e(FacebookCheckinFragment.TAG, "Time parsing error", e); }
						
						JSONObject fromObject = post.getJSONObject("from");
						String fromId = fromObject.optString("id");
						String fromName = fromObject.optString("name");
						// Screens above 160 dpi ask for the normal picture size, all others for
						// small.
						String imageUrl = String.format("http://graph.facebook.com/%s/%s?%s=%s",
								fromId, "picture",
								"type", context.getResources().getDisplayMetrics().densityDpi > 160 ? "normal" : "small");
						
						// getJSONObject throws when from or place is missing, which drops the
						// whole list through the catch below.
						JSONObject placeObject = post.getJSONObject("place");
						String placeName = placeObject.optString("name");
						// A non-empty message goes on a new line under the place name.
						if (!TextUtils.isEmpty(message)) {
							placeName = String.format("%s\n%s", placeName, message);
						}
						
						String alignedDate = (date != null ? DateFormatter.format(context, date) : null);
						
						FeedItem item = new FeedItem();
						item.authorName = fromName;
						item.text = placeName;
						item.timestamp = alignedDate;
						item.pictureUrl = ServerUrls.rewrite(context, imageUrl);
						item.isMine = false;
						
						// Later posts from an author already seen are skipped, repeats of the
						// user's own posts included.
						if (!userIdList.contains(fromId)) {
							userIdList.add(fromId);
							
							items.add(item);
							if (fromId.equals(userId)) { item.isMine = true; myLatestLocation = item; } 
							else { 
								hasFriends = true; 
								// Only the first friend row gets the header, since the text is
								// nulled once used.
								if (friendsNewLocationsHeader != null) { item.header = friendsNewLocationsHeader; friendsNewLocationsHeader = null; }
							}
						}
					}
										
					// Example: authors B, me, C become me, B with the header, C; if the user's row
					// is already first the order is unchanged.
					if (myLatestLocation != null) {
						items.remove(myLatestLocation);
						items.add(0, myLatestLocation);
					}
					
					// The extra row has only an author name, holding the no-friends text; without
					// an own row nothing is added even when there are no friends.
					if (!hasFriends && myLatestLocation != null) {
						final String friendsEmptyMessage = TextManager.getInstance(context).getText(101311);
						FeedItem emptyFriendsItem = new FeedItem();
						emptyFriendsItem.authorName = friendsEmptyMessage;
						items.add(emptyFriendsItem);
					}
				}
			} catch (JSONException e) {
				meCallback.loginCallback.fragment.showPermissionError();
				return;
			}
			
			meCallback.loginCallback.fragment.setFeedItems(items);
		}
	}

}
