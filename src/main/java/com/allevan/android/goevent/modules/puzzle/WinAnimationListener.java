/*
 * Runs after the solved image fades out at the end of onSolved. It shows the finished game in the
 * left panel and the headline title, and makes the left panel the active one. It compares the
 * board's score with the stored best, saves the new result when it is equal or higher, and shows
 * the best result in the right panel.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import java.util.Locale;

final class WinAnimationListener implements Animation.AnimationListener {
	private PuzzleFragment fragment;

	WinAnimationListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		//unused
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		final TextManager textManager = TextManager.getInstance(fragment.getAppContext());

		fragment.solvedImage.setVisibility(View.GONE);

		AlphaAnimation fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		// The panel is made visible before its fade-in starts, so the fade is what the player
		// sees.
		fragment.leftPanel.setVisibility(View.VISIBLE);
		fragment.leftPanel.startAnimation(fader);

		fragment.titleView.setVisibility(View.VISIBLE);
		fragment.titleView.setText(textManager.getText(104011));

		fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.titleView.startAnimation(fader);

		fragment.leftPanel.titleView.setText(textManager.getText(104006));

		fader = new AlphaAnimation(0.0f, 1.0f);
		fader.setDuration(750);
		fader.setFillAfter(true);
		fragment.rightPanel.startAnimation(fader);

		// Switching activePanel before reportProgress means any BoardListener updates it triggers
		// are written to the left panel.
		fragment.activePanel = fragment.leftPanel;

		fragment.board.reportProgress();

		final SharedPreferences preferences = fragment.getActivity().getApplicationContext().getSharedPreferences("goevent", Context.MODE_PRIVATE);

		// Missing entries read as MIN_VALUE, so the first win always passes the score check and
		// records a best.
		long oldBest = preferences.getLong(PreferenceKeys.getTaquinKey("BEST_TIME"), Long.MIN_VALUE);
		long oldScore = preferences.getLong(PreferenceKeys.getTaquinKey("BEST_SCORE"), Long.MIN_VALUE);
		int oldMoves = preferences.getInt(PreferenceKeys.getTaquinKey("BEST_MOVES"), Integer.MIN_VALUE);
		// Ties also replace the record: with a stored best of 500 and a new score of 500, the new
		// time and moves are saved.
		if(fragment.board.getScore() >= oldScore) {
			oldScore = fragment.board.getScore();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(PreferenceKeys.getTaquinKey("BEST_SCORE"), oldScore);
			oldBest = fragment.board.getElapsedSeconds();
			editor.putLong(PreferenceKeys.getTaquinKey("BEST_TIME"), oldBest);
			oldMoves = fragment.board.getMoves();
			editor.putInt(PreferenceKeys.getTaquinKey("BEST_MOVES"), oldMoves);
			editor.commit();
		}

		// Shows either the new record or the unchanged old best, since these locals are updated
		// only when the record is replaced.
		fragment.rightPanel.movesView.setText(String.valueOf(oldMoves));
		fragment.rightPanel.scoreView.setText(String.valueOf(oldScore));
		fragment.rightPanel.timeView.setText(String.format(Locale.US, "%d:%02d", oldBest / 60, oldBest % 60));
		fragment.rightPanel.titleView.setText(textManager.getText(104003));
		fragment.rightPanel.container.findViewById(R.id.score_section).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		//unused
	}
}
