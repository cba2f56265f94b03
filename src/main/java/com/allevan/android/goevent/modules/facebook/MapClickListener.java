/*
 * Listener given to each friend marker that FriendClickListener adds; a click clears every marker,
 * and does nothing if the weakly held map is gone.
 */
package com.allevan.android.goevent.modules.facebook;

import android.view.View;

import com.allevan.android.goevent.modules.interactivemap.MapMarkerSink;

import java.lang.ref.WeakReference;

final class MapClickListener implements View.OnClickListener{
    private FacebookFriendsFragment fragment;

    MapClickListener(FacebookFriendsFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        WeakReference<MapMarkerSink> interactiveMap = fragment.interactiveMapRef;

        if (interactiveMap != null && interactiveMap.get() != null) {
            interactiveMap.get().clearMarkers();
        }
    }
};
