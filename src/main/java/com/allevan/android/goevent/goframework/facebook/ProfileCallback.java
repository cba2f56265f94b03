/*
 * Session listener used while the share screen is open to fill the profile picture view. When the
 * session reports a login, it starts one Graph "me" request handled by ProfileRequestCallback,
 * unless a task is already stored in the fragment or the view already has a profile id. Logout,
 * token and error events are ignored.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.widget.ProfilePictureView;
import com.allevan.android.cruilla.R;

final class ProfileCallback extends LoginListener {
	
	final ShareFragment fragment;
	private View view;
		
	ProfileCallback(ShareFragment fragment, FacebookSessionManager helper, View view) {
		super(helper);
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	final public void onLoggedOut(Context context) {	
	}
	
	@Override
	public final void onTokenUpdated(Context context) {
	}
	
	@Override
	public final void onError(Context context) {
	}
	
	@Override
	final public void onLoggedIn(Context context, Session session) {
		ProfilePictureView profileView = (ProfilePictureView) view.findViewById(R.id.facebook_profile);
		// The stored task and an already set profile id both stop later logins from repeating the
		// request.
		if (fragment.profileTask == null && profileView.getProfileId() == null) {
			// Request the profile ID
			 Request request = Request.newMeRequest(session,
	        		new ProfileRequestCallback(this, profileView));
			 fragment.profileTask = new RequestAsyncTask(request);
			 fragment.profileTask.execute();
		}
	}
}
