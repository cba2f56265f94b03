/*
 * Turns an upward fling on the radio widget into opening the full audio player in a blurred modal
 * activity. It builds the same arguments as OpenPlayerClickListener, reading the fragment's audio,
 * audioType and radioUrl fields directly.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;

final class SwipeGestureListener
		extends GestureDetector.SimpleOnGestureListener {

	private RadioWidgetFragment fragment;

	SwipeGestureListener(final RadioWidgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// Upward vertical swipe opens the player
		if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 0) {
			final Bundle extras = new Bundle();
			GOAudioTrackItem currentTrack = fragment.audio.getCurrentTrack();

			// With no current track, the player gets the widget's radio source. With a track but
			// no last extras, it gets that track's type and URL. Otherwise it gets PLAYING true
			// and no source.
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
			modal.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
			fragment.startActivity(modal);

			AnalyticsTracker.get(fragment.getActivity().getApplicationContext()).trackEvent("partner", "deezer",
					"/clic/widget/display_player");
		}
		// Returns the superclass result, which is false, even after the player was opened.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
