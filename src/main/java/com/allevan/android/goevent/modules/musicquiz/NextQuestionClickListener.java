/*
 * Advances the quiz to its next question. Once six questions have been played, it instead switches
 * to the score list and reverses the background transition.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

final class NextQuestionClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	
	NextQuestionClickListener(MusicQuizFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Ignored while a question is loading
		if (fragment.stage != MusicQuizFragment.STAGE_ACTIVE_BETWEEN_QUESTIONS) {
			// Incremented before the check, so the click that raises the index from 5 to 6 ends
			// the quiz.
			fragment.questionIndex++;
			if (fragment.questionIndex < 6) {
				fragment.showStage(MusicQuizFragment.STAGE_ACTIVE_BETWEEN_QUESTIONS, null);
			
				try {
					fragment.quizEngine.startRound();
					fragment.getSherlockActivity().supportInvalidateOptionsMenu();
				} catch (Exception e) {
					Log.e(MusicQuizFragment.TAG, "Unable to load question", e);
					fragment.showError();
				}
			} else {
				TransitionDrawable background = (TransitionDrawable) fragment.views.root.getBackground();
				// Reverses the 500 ms background fade that StartQuizClickListener started when the
				// quiz began.
				background.reverseTransition(500);
				fragment.showStage(MusicQuizFragment.STAGE_SCORE_LIST, null);
			}
		}
	}

}
