/*
 * Handles the positive button of the saved-game dialog shown by PlayClickListener. It closes the
 * dialog and sets the fragment's restoring flag to true, so that when the play button's fade ends,
 * SolvedAnimationListener restores the saved board instead of shuffling. It then fades out the
 * play button, left score panel, title and board over 750 ms, and opens the analytics start event
 * and play timing.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;
import android.view.animation.AlphaAnimation;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Locale;

final class NewGameDialogListener implements DialogInterface.OnClickListener {
	private PuzzleFragment fragment;

	NewGameDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		fragment.restoring = true;

		AlphaAnimation fader = new AlphaAnimation(1.0f, 0.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		// Only the play button's fade carries buttonFadeListener, so the board setup in
		// SolvedAnimationListener runs once rather than once per faded view.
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
