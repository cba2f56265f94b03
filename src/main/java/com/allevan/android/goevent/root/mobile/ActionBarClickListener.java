/*
 * Routes action bar taps by view id: the right menu button opens the sliding menu's secondary
 * side, the radio button opens the audio player popup, and other ids do nothing.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;

import com.allevan.android.cruilla.R;

final class ActionBarClickListener implements View.OnClickListener {
	
	private GOMainMobileActivity activity;

	ActionBarClickListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_right_menu:
				this.activity.getSlidingMenu().showSecondaryMenu();
				break;
				
			case R.id.action_bar_app_radio:
				// The popup's x position is the parent's left edge plus half the button width,
				// e.g. 300 + 80 / 2 = 340.
				this.activity.popupManager.showPopup(R.id.popup_audio_player, ((View)v.getParent()).getLeft() + v.getWidth() / 2);
				break;
		}
	}
	
}
