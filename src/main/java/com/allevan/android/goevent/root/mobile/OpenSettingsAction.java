/*
 * Throttled click that opens the settings list activity from the favorites fragment, with a
 * boolean extra set to true that asks the settings screen to present itself as a modal rather than
 * as a normal pushed screen.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;

import com.allevan.android.goevent.gcframework.util.ThrottledClickListener;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;

final class OpenSettingsAction extends ThrottledClickListener {

	private RightMenuFavoritesFragment container;

	OpenSettingsAction(RightMenuFavoritesFragment container) {
		this.container = container;
	}
	
	@Override
	public final void onThrottledClick() {
		Intent settings = new Intent(container.getActivity(), SettingsListActivity.class);
		settings.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
		container.startActivity(settings);
	}
	
}
