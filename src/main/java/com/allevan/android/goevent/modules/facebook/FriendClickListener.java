/*
 * Handles a click on a friend thumbnail. It clears the map and, if the map still exists, logs the
 * click with the current zoom level and adds one marker for the friend's venue, read from the view
 * tag that showFriends set. The marker uses the fragment's MapClickListener.
 */
package com.allevan.android.goevent.modules.facebook;

import android.view.View;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.modules.interactivemap.MapMarkerSink;

import java.lang.ref.WeakReference;

final class FriendClickListener implements View.OnClickListener {
    private FacebookFriendsFragment fragment;

    FriendClickListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        WeakReference<MapMarkerSink> interactiveMap = fragment.interactiveMapRef;

        if (interactiveMap != null && interactiveMap.get() != null) {
            interactiveMap.get().clearMarkers();
        }

        Venue venue = (Venue) v.getTag();

        if (interactiveMap != null && interactiveMap.get() != null) {
            AnalyticsTracker.get(fragment.getActivity()).trackEvent("feature_fbfriend", "locate_clic",
                    Integer.toString(interactiveMap.get().getZoomLevel()));

            interactiveMap.get().addMarker(venue.title, venue.tags, venue.subtitle, venue.latitude,
                    venue.longitude, fragment.mapClickListener);
        }
    }
}
