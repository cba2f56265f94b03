/*
 * Opens the full audio player in a blurred modal activity when the radio widget is tapped. It
 * passes arguments that tell the player whether to resume what is playing or start a given source.
 * It reads the widget's package-private audio, audioType and radioUrl fields directly.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;

final class OpenPlayerClickListener implements View.OnClickListener {
	
	private RadioWidgetFragment fragment;

	OpenPlayerClickListener(final RadioWidgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final Bundle extras = new Bundle();
		GOAudioTrackItem currentTrack = fragment.audio.getCurrentTrack();

		// There are three cases. With no current track, the player starts the widget's own radio
		// type and URL. With a track but no last extras, it starts that track's type and URL
		// afresh. With both, it gets PLAYING true and no source, so it shows what is already
		// playing.
		if (currentTrack == null) {
			extras.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
			extras.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", fragment.audioType);
			extras.putString("com.allevan.android.goevent.args.AUDIO_URL", fragment.radioUrl);
		} else {
			if (fragment.audio.getLastExtras() == null) {
				currentTrack = fragment.audio.getCurrentTrack();
				extras.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
				extras.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", currentTrack.getAudioType());
				extras.putString("com.allevan.android.goevent.args.AUDIO_URL", currentTrack.getUrl());
			} else {
				extras.putBoolean("com.allevan.android.goevent.args.PLAYING", true);
			}
		}

		final Intent modal = android.support.v4.content.GoeventUtils.createModalFragmentActivity(fragment.getActivity(), GOBlurModalOneFragmentActivity.class,
				AudioPlayerFragment.class, extras);
		// The blur flag is added to the intent after the modal wrapper is built, just before it is
		// started.
		modal.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
		fragment.startActivity(modal);

		AnalyticsTracker.get(fragment.getActivity().getApplicationContext()).trackEvent("partner", "deezer",
				"/clic/widget/display_player");
	}
}
