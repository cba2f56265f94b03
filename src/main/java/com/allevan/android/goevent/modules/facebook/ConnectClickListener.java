/*
 * Handles clicks on the start text and the refresh button of FacebookFriendsFragment. It clears
 * any markers on the map, records on a click from the idle screen that the feature has been used,
 * and then starts a Facebook login whose ConnectSessionCallback moves the fragment to its next
 * state.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.interactivemap.MapMarkerSink;

import java.lang.ref.WeakReference;

final class ConnectClickListener implements View.OnClickListener {
    final FacebookFriendsFragment fragment;

    ConnectClickListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        WeakReference<MapMarkerSink> interactiveMap = fragment.interactiveMapRef;
        // The map is held weakly and may be gone, so markers are cleared only if it still exists.
        if (interactiveMap != null && interactiveMap.get() != null) {
            interactiveMap.get().clearMarkers();
        }

        // LOADING_FRIENDS has no case, so a click while loading does nothing beyond clearing
        // markers.
        switch (fragment.state) {
            case FacebookFriendsFragment.State.IDLE:
            {
                boolean firstTime = fragment.getActivity().getSharedPreferences("goevent",
                        Context.MODE_PRIVATE).getBoolean(PreferenceKeys.getFbPlacesFirstTimeKey(),
                        false);

                // Sets the first-time flag that onCreateView reads, so next time friends load
                // straight away if a session is open.
                if (!firstTime) {
                    SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("goevent",
                            Context.MODE_PRIVATE).edit();

                    editor.putBoolean(PreferenceKeys.getFbPlacesFirstTimeKey(), true);

                    editor.commit();
                }
            }
            // IDLE has no break and falls through to here, so it also starts the login.
            case FacebookFriendsFragment.State.NOT_CONNECTED:
            case FacebookFriendsFragment.State.FRIENDS:
            case FacebookFriendsFragment.State.NO_FRIENDS:
            {
                FacebookSessionManager manager = FacebookSessionManager.getInstance(fragment.getActivity());

                manager.login(fragment.getActivity(), new ConnectSessionCallback(this, manager));

                break;
            }
        }
    }
}
