package com.allevan.android.goevent.modules.base.audio.popup;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

	private AudioPlayerPopupFragment fragment;

	PlayClickListener(AudioPlayerPopupFragment audioPlayerPopupFragment) {
		fragment = audioPlayerPopupFragment;
	}

	@Override
	public final void onClick(View v) {
		// The popup's player button advances to the next track instead of toggling playback.
		fragment.audio.skipToNext();
	}

}
