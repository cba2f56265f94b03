/*
 * Runs when the play button's fade-out ends and turns the start screen into a playable board. It
 * removes the button, hides the title and best-score panel, flips the board from SOLVED to
 * UNSOLVED, and fades in the board, right panel, solved image, frame and toolbar. The board's
 * fade-in carries shuffleEndListener, which starts the timer. It then restores or shuffles the
 * board according to the fragment's restoring flag and deletes the saved-game keys.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

final class SolvedAnimationListener implements Animation.AnimationListener {
	private PuzzleFragment fragment;

	SolvedAnimationListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.footer.removeView(fragment.playButton);
		fragment.titleView.setVisibility(View.GONE);
		fragment.leftPanel.setVisibility(View.INVISIBLE);

		fragment.board.replaceState(BoardState.SOLVED, BoardState.UNSOLVED);

		// Unlike the other fades here, this one does not set fillAfter.
		AlphaAnimation fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setAnimationListener(fragment.shuffleEndListener);

		// Drops the held fade-out started on the play click before the board's fade-in begins.
		fragment.board.clearAnimation();
		fragment.board.startAnimation(fader);

		fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.rightPanel.startAnimation(fader);

		fragment.rightPanel.container.findViewById(R.id.score_section).setVisibility(View.VISIBLE);
		fragment.rightPanel.setVisibility(View.VISIBLE);

		fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.solvedImage.startAnimation(fader);

		fragment.solvedImage.setVisibility(View.VISIBLE);

		fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.boardFrame.startAnimation(fader);

		fragment.boardFrame.setVisibility(View.VISIBLE);
		fragment.toolbar.setVisibility(View.VISIBLE);

		fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.toolbar.startAnimation(fader);

		ViewGroup.LayoutParams params = fragment.boardFrame.getLayoutParams();
		// The frame is sized to the board plus the frame's padding so that it surrounds the board.
		params.width = fragment.board.getWidth() + fragment.boardFrame.getPaddingTop() + fragment.boardFrame.getPaddingBottom();
		params.height = fragment.board.getHeight() + fragment.boardFrame.getPaddingLeft() + fragment.boardFrame.getPaddingRight();

		fragment.rootLayout.requestLayout();

		if(fragment.restoring) {
			fragment.restoreSavedBoard();
		}
		else {
			fragment.board.shuffle();
		}

		fragment.board.reportProgress();

		final SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE).edit();
		// Removal comes after restoreSavedBoard has read these keys. The save is gone once the
		// board is set, and onStop writes a fresh one if play is left in state 2.
		editor.remove(PreferenceKeys.getTaquinKey("BOARD"));
		editor.remove(PreferenceKeys.getTaquinKey("MOVES"));
		editor.remove(PreferenceKeys.getTaquinKey("SCORE"));
		editor.remove(PreferenceKeys.getTaquinKey("TIME"));

		editor.commit();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
