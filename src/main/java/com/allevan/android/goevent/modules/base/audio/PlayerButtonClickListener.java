package com.allevan.android.goevent.modules.base.audio;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

/**
 * Play button: starts the radio stream when nothing is loaded, otherwise pauses or resumes it.
 */
final class PlayerButtonClickListener implements View.OnClickListener {
	
	private RadioWidgetFragment fragment;

	PlayerButtonClickListener(final RadioWidgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Stopped with no current track: start the radio stream
		if (fragment.audio.getProgress() == 0 && fragment.audio.getCurrentTrack() == null) {
			Bundle extras = new Bundle();
			extras.putString("com.allevan.android.goevent.args.AUDIO_URL", fragment.radioUrl);
			extras.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", fragment.audioType);
			final GOAudioTrackItem item = new GOAudioTrackItem(fragment.audioType, fragment.radioUrl);
			item.setStreamUrl(fragment.radioUrl);
			
			fragment.audio.play(item, extras);
		} else {
			fragment.audio.togglePlayPause();
		}
	}
}
