/*
 * Turns the home feed reply that FriendsMeRequestCallback requested into the list of friend
 * entries for FacebookFriendsFragment. Each post whose message equals a known venue title becomes
 * a Venue holding that venue's title and coordinates, the poster's name in tags and two profile
 * picture URLs, with at most one entry per poster. A request error or a JSON error goes to
 * showError; every other reply ends in showFriends, possibly with an empty list.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.Request;
import com.facebook.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.allevan.android.goevent.goframework.util.ServerUrls;

final class FeedRequestCallback implements Request.Callback {
    private String userId;
    private Context context;
    private FriendsMeRequestCallback meCallback;

    FeedRequestCallback(FriendsMeRequestCallback meCallback, String userId, Context context) {
        this.meCallback = meCallback;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public final void onCompleted(Response response) {
        if (response.getError() != null) {
            meCallback.fragment.showError();

            return;
        }

        List<Venue> friends = new ArrayList<Venue>();
        JSONObject gr = response.getGraphObject().getInnerJSONObject();

        try {
            JSONArray data = gr.optJSONArray("data");
            if (data != null && data.length() != 0) {

                List<String> friendIds = new ArrayList<String>();

                String fbId;
                String fbName;
                String placeId;
                JSONObject object;
                JSONObject from;

                for (int i = 0; i < data.length(); i++) {
                    object = data.getJSONObject(i);
                    // The message text is the key into the fragment's title-keyed venues map, so a
                    // post counts only when its whole message matches a venue title.
                    placeId = object.optString("message");
                    from = object.getJSONObject("from");
                    fbId = from.optString("id");

                    // The user's own posts are skipped.
                    if (fbId.equals(userId)) {
                        continue;
                    }

                    // The size is checked before adding, so the list can reach 26 entries before
                    // the loop stops.
                    if (friends.size() > 25) {
                        break;
                    }

                    fbName = from.optString("name");
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    // Screens above medium density (160 dpi) get the large picture and others the
                    // normal one. That URL goes in subtitle, which is passed to the map marker,
                    // while photoSuffix always gets the square picture for the thumbnail.
                    boolean largeProfilePicture = dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM;
                    String fbProfilePicture = largeProfilePicture ? "large" : "normal";

                    VenueLocation venueLocation = meCallback.fragment.venues.get(placeId);

                    if (venueLocation != null) {
                        Venue venue = new Venue();
                        venue.title = venueLocation.getTitle();
                        venue.tags = fbName;
                        venue.latitude = venueLocation.getLatitude();
                        venue.longitude = venueLocation.getLongitude();
                        venue.subtitle = ServerUrls.rewrite(context, String.format("http://graph.facebook.com/%s/%s?%s=%s", fbId, "picture", "type", fbProfilePicture));
                        venue.photoSuffix = ServerUrls.rewrite(context, String.format("http://graph.facebook.com/%s/%s?%s=%s", fbId, "picture", "type", "square"));

                        // Only a poster's first matching post is kept: posts from A, then from the
                        // user, then from A again give one entry for A.
                        if (!friendIds.contains(fbId)) {
                            friendIds.add(fbId);
                            friends.add(venue);
                        }
                    }
                }
            }


        } catch (JSONException e) {
            // A missing from object or a bad array item throws here, and the whole list is
            // dropped.
            meCallback.fragment.showError();

            return;
        }

        meCallback.fragment.showFriends(friends);
    }
}
