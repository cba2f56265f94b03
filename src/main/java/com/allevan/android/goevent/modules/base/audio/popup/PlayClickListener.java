/*
 * Toggles play and pause on the popup fragment's audio object each time the popup's play button is
 * clicked.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

	private AudioPlayerPopupFragment fragment;

	PlayClickListener(AudioPlayerPopupFragment audioPlayerPopupFragment) {
		fragment = audioPlayerPopupFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.audio.togglePlayPause();
	}

}
