/*
 * Starts a game when the play button is tapped while the fragment is in state 1. If preferences
 * hold a saved board, a dialog that cannot be dismissed without choosing asks the player, and each
 * of its two listeners sets the restoring flag before the same fades begin. Otherwise the fades
 * start at once with restoring false. The end of the play button's fade, handled by
 * SolvedAnimationListener, then builds the board from that flag.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import java.util.Locale;

final class PlayClickListener implements View.OnClickListener {
	private PuzzleFragment fragment;

	PlayClickListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View w) {
		// Taps in any other state are ignored, so the button cannot restart a game that is already
		// running or solved.
		if(fragment.state == 1) /*the game hasn't started yet*/ {
			// Only the BOARD key is checked; the score, time and moves entries that onStop writes
			// alongside it are read later by restoreSavedBoard.
			if(fragment.getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE).contains(PreferenceKeys.getTaquinKey("BOARD"))) /*there's a save*/ {
				final Context context = fragment.getActivity().getApplicationContext();
				final TextManager textManager = TextManager.getInstance(context);
				final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				// The positive button restores the saved board and the negative one starts a fresh
				// board; either way SolvedAnimationListener deletes the saved keys once the board
				// is set up.
				builder.setMessage(textManager.getText(104010))
					.setCancelable(false)
					.setPositiveButton(textManager.getText(125), new NewGameDialogListener(fragment))
					.setNegativeButton(textManager.getText(126), new KeepSavedGameListener(fragment));
				AlertDialog resetDialog = builder.create();

				resetDialog.show();
			}
			else /*no save*/ {
				// With nothing to restore, the fade-end handler shuffles a new board.
				fragment.restoring = false;

				AlphaAnimation fader = new AlphaAnimation(1.0f, 0.0f);
				fader.setDuration(750);
				fader.setFillAfter(true);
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
				// This timing is closed by trackPlay or by a reset.
				AnalyticsTracker.get(fragment.getActivity()).startTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"), "play", null);
			}
		}
	}
}
