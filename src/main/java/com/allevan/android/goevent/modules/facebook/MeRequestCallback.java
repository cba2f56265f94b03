/*
 * Receives the user's profile and then requests up to 50 home-feed posts that carry a location,
 * asking only for id, message, time, author and place fields, and hands the reply to
 * HomeFeedCallback with the user's id. A profile error sets the fragment to state 1028 and a
 * detached fragment stops the chain; both clear the pending request.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class MeRequestCallback implements Request.GraphUserCallback {
	/**
	 * Package-visible so HomeFeedCallback reaches the fragment through it.
	 */
	final SessionLoginCallback loginCallback;
	private Session session;
	
	MeRequestCallback(SessionLoginCallback loginCallback, Session session) {
		this.loginCallback = loginCallback;
		this.session = session;
	}
	
	@Override
	public void onCompleted(GraphUser user, Response response) {
		FacebookRequestError error = response.getError();
		if (error != null) {
			loginCallback.fragment.setState(1028);
			loginCallback.fragment.pendingRequest = null;
		} else {
			if (loginCallback.fragment.getActivity() == null) { loginCallback.fragment.pendingRequest = null; 
			} else {
				String userId = user.getId();
				Context context = loginCallback.fragment.getAppContext();
				
				Request.Callback homeFeedRequestCallback = new HomeFeedCallback(this, context, userId);
				
				Bundle bundle = new Bundle();
				bundle.putString("fields", "id,message,created_time,from.fields(id,name),place.fields(id,name,location)");
				bundle.putString("with", "location");
				bundle.putString("limit", "50");
				Request request = new Request(session, "me/home", bundle, HttpMethod.GET, homeFeedRequestCallback);
				
				// This feed task is not stored in pendingRequest, which still holds the profile
				// task until the feed result clears it.
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		}
	}
}
