package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;
import android.view.animation.AlphaAnimation;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Locale;

/**
 * Negative button of the saved-game dialog. Its steps match the no-save branch of
 * PlayClickListener. restoring stays false, so when the play button fade ends the board is
 * shuffled and the saved keys are removed.
 */
final class KeepSavedGameListener implements android.content.DialogInterface.OnClickListener {
	private PuzzleFragment fragment;

	KeepSavedGameListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// if this button is clicked, start a new board without restoring the saved one
		dialog.cancel();
		fragment.restoring = false;

		AlphaAnimation fader = new AlphaAnimation(1.0f, 0.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		// Only this fade carries the listener, so the board setup runs once.
		fader.setAnimationListener(fragment.buttonFadeListener);

		fragment.playButton.startAnimation(fader);

		fader = new AlphaAnimation(1.0f, 0.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.leftPanel.startAnimation(fader);

		fader = new AlphaAnimation(1.0f, 0.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.titleView.startAnimation(fader);

		fader = new AlphaAnimation(1.0f, 0.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.board.startAnimation(fader);

		// Track the activation of the game with the event gem.
		AnalyticsTracker.get(fragment.getActivity()).trackEvent(String.format(Locale.US, "game_%s", "slidingpuzzle"), "start", null);
		// Track the active time of play with the timing event.
		AnalyticsTracker.get(fragment.getActivity()).startTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"), "play", null);
	}
}
