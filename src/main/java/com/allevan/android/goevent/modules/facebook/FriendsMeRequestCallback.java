/*
 * First step of loading friends: once the me request answers, this starts the home feed request
 * and hands the user's id to FeedRequestCallback so the user's own posts can be skipped.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class FriendsMeRequestCallback implements Request.GraphUserCallback {
    final FacebookFriendsFragment fragment;
    private Session session;

    FriendsMeRequestCallback(FacebookFriendsFragment fragment, Session session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onCompleted(GraphUser user, Response response) {
        if (response.getError() != null) {
            // A failed me request shows the not-connected screen.
            fragment.setState(FacebookFriendsFragment.State.NOT_CONNECTED);

            return;
        }

        // A detached fragment just drops its request and stops.
        if (fragment.getActivity() == null) {
            fragment.requestTask = null;

            return;
        }

        String userId =  user.getId();
        Context appContext =  fragment.getAppContext();

        Request.Callback feedRequestCallback = new FeedRequestCallback(this, userId, appContext);

        Bundle bundle = new Bundle();

        // Asks for up to 50 feed posts that have a location, each with its message and the
        // poster's id and name, which FeedRequestCallback reads.
        bundle.putString("fields", "id,message,created_time,from.fields(id,name),place.fields(id,name,location)");
        bundle.putString("with", "location");
        bundle.putString("limit", "50");

        Request request = new Request(session, "me/home", bundle, HttpMethod.GET, feedRequestCallback);

        // This task is not kept anywhere; the fragment's requestTask still holds the finished me
        // request until the feed result leads to showFriends or showError.
        new RequestAsyncTask(request).execute();
    }
}
