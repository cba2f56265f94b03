/*
 * Sets the profile picture view to the returned user's id, and skips it when the request failed
 * with no user or the owner's fragment has no view any more, e.g. after it was destroyed.
 */
package com.allevan.android.goevent.goframework.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

/**
 * Shows the logged-in user's picture once the "me" request answers.
 */
final class ProfileRequestCallback implements Request.GraphUserCallback {
	private ProfileCallback owner;
	private ProfilePictureView profileView;

	ProfileRequestCallback(ProfileCallback owner, ProfilePictureView profileView) {
		this.owner = owner;
		this.profileView = profileView;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		if (user != null && owner.fragment.getView() != null) {
			profileView.setProfileId(user.getId());
		}
	}
}
