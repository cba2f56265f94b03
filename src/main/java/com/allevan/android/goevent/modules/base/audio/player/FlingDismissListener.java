/*
 * Closes the hosting activity of an audio player fragment when a gesture detector reports a fling
 * that moves mostly downward.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingDismissListener extends GestureDetector.SimpleOnGestureListener {
	private AudioPlayerFragment fragment;

	private FlingDismissListener(AudioPlayerFragment audioPlayerFragment) {
		fragment = audioPlayerFragment;
	}

	FlingDismissListener(AudioPlayerFragment audioPlayerFragment, byte unused) {
		this(audioPlayerFragment);
	}

	/**
	 * Screen y grows downward, so a positive velocityY is a downward fling; the super result is
	 * still returned, so the fling is not reported as consumed.
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A mostly vertical downward fling closes the player
		if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY > 0) {
			fragment.getActivity().finish();
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
