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
		if (fragment.stage != 7) {
			// Rounds continue while the incremented index stays below 6. Reaching 6 reverses the
			// background transition and moves to stage 8.
			fragment.questionIndex++;
			if (fragment.questionIndex < 6) {
				// Stage 7 is set before loading so that taps are ignored until the stage changes.
				fragment.showStage(7, null);
			
				try {
					fragment.quizEngine.startRound();
					fragment.getSherlockActivity().supportInvalidateOptionsMenu();
				} catch (Exception e) {
					Log.e(MusicQuizFragment.TAG, "Unable to load question", e);
					fragment.showError();
				}
			} else {
				TransitionDrawable background = (TransitionDrawable) fragment.views.root.getBackground();
				background.reverseTransition(500);
				fragment.showStage(8, null);
			}
		}
	}

}
