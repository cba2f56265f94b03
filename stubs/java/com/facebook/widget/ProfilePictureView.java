// Stand-in for the Facebook SDK 3.x ProfilePictureView (sign-in service, not rebuilt; SDK not
// served): shows a plain square placeholder in the Facebook colour for the profile it is given (the
// pictures are not fetched), nothing without one.
package com.facebook.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProfilePictureView extends ImageView {

	private String profileId;

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
		setImageDrawable(profileId == null ? null : new ColorDrawable(0xFF3B5998));
	}
}
