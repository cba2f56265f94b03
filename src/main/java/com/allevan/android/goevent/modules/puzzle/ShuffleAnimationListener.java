/*
 * Brackets the board's fade-in: the ANIMATING flag is set for the fade's duration. When it ends,
 * the timer starts, the fragment enters state 2, the flag is cleared and the toolbar appears.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.view.View;
import android.view.animation.Animation;

final class ShuffleAnimationListener implements Animation.AnimationListener {
	private PuzzleFragment fragment;

	ShuffleAnimationListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		fragment.board.addState(BoardState.ANIMATING);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.board.startTimer();
		fragment.state = 2;
		fragment.board.removeState(BoardState.ANIMATING);
		fragment.toolbar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
