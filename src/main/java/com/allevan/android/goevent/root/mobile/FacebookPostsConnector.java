/*
 * After a Facebook session logs in, requests the user's most recent post that has a location and
 * passes the response to PlacePostsCallback, which fills the fragment's check-in label; the other
 * login events are ignored.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class FacebookPostsConnector extends LoginListener {
	
	final RightMenuFavoritesFragment fragment;
	
	FacebookPostsConnector(RightMenuFavoritesFragment fragment, FacebookSessionManager instance) {
		super(instance);
		this.fragment = fragment;
	}

	@Override
	public final void onError(Context context) { }

	@Override
	public final void onLoggedIn(Context context, Session session) {
		Bundle parameters = new Bundle();
		// Asks only for the message and the place's id, name and location, restricted to posts
		// with a location and at most one post.
		parameters.putString("fields", "message,place.fields(id,name,location)");
		parameters.putString("with", "location");
		parameters.putString("limit", "1");
		
		// The request is stored on the fragment before executeAsync runs, so the callback's reset
		// of the field to null always comes after this assignment.
		this.fragment.facebookRequest = new Request(
				session,
				"me/posts",
				parameters,
				HttpMethod.GET,
				new PlacePostsCallback(this, context)
				);
		this.fragment.facebookRequest.executeAsync();
	}

	@SuppressWarnings("unused")
	@Override
	public final void onLoggedOut(Context context) { }

	@SuppressWarnings("unused")
	@Override
	public final void onTokenUpdated(Context context) { }

}
