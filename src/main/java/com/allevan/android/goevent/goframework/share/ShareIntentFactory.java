/*
 * Builds the in-app Facebook entry for a ShareChooser. Its fixed title also serves as the tracked
 * name, its icon comes from the app's resources, and picking it starts the given intent.
 */
package com.allevan.android.goevent.goframework.share;

import android.app.Activity;
import android.content.Intent;

import com.allevan.android.cruilla.R;

/**
 * Builds the chooser entry of the in-app Facebook share.
 */
public final class ShareIntentFactory {
	/**
	 * @param facebookIntent the intent of the in-app share screen.
	 */
	public static FacebookShareData create(Activity activity, Intent facebookIntent) {
		return new FacebookShareData().setTitle("Facebook")
				.setIcon(activity.getResources().getDrawable(R.drawable.design_icon_facebook))
				.setIntent(facebookIntent).build();
	}
}
