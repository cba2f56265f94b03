/*
 * Handles taps on left-menu feature buttons: the tapped view's tag is the feature key, which is
 * resolved first to a fragment launch and otherwise to an activity intent. A fragment already on
 * screen only toggles the sliding menu, while a new one is handed to the activity's menu listener
 * and the open menu is closed.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.allevan.android.goevent.model.FragmentLaunch;

final class FeatureClickListener implements View.OnClickListener {

	private LeftMenuFragment menuFragment;

	FeatureClickListener(final LeftMenuFragment menuFragment) {
		this.menuFragment = menuFragment;
	}

	@Override
	public final void onClick(final View buttonImage) {
		final ActivityHolder holder = this.menuFragment.activityHolder;
		final String featureKey = (String) buttonImage.getTag();
		try {
			// Any exception from resolving or launching is caught below and logged, so a bad
			// feature key never crashes the tap.
			final FragmentLaunch fragmentLaunch = android.support.v4.content.GoeventUtils.getFragmentIntentForFeature(holder.activity.getApplicationContext(), featureKey);
			if (fragmentLaunch == null) {
				// Not a fragment feature: fall back to an activity
				final Intent intent = android.support.v4.content.GoeventUtils.getIntentForFeature(holder.activity, featureKey);
				if (intent == null) {
					Log.e(GOMainMobileActivity.logTag, "Unknown feature: " + featureKey);
				} else if (intent.hasExtra("com.allevan.android.goevent.extra.REQUEST_CODE")) {
					// The request code travels as an intent extra, and its presence alone selects
					// startActivityForResult over startActivity.
					holder.activity.startActivityForResult(intent, intent.getIntExtra("com.allevan.android.goevent.extra.REQUEST_CODE", 0));
				} else {
					holder.activity.startActivity(intent);
				}
			} else if (holder.activity.isCurrentFragment(fragmentLaunch)) {
				holder.activity.getSlidingMenu().toggle();
			} else {
				holder.activity.leftMenuListener.onFeatureSelected(fragmentLaunch);
				if (holder.activity.getSlidingMenu().isMenuShowing()) {
					holder.activity.getSlidingMenu().toggle();
				}
			}
		} catch (final Exception e) {
			Log.e(GOMainMobileActivity.logTag, "Error loading feature fragment", e);
		}
	}
}
