/*
 * Submits the answer at this listener's fixed index, together with the fragment's
 * countdownSeconds, to the quiz engine. It then gives feedback: a vibration on a wrong answer, the
 * result stage for the round, and an OK or KO sound.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.gcframework.util.SoundEffect;
import com.allevan.android.goevent.gcframework.util.SoundPlayer;

final class AnswerClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	private int answerIndex;
	
	public AnswerClickListener(MusicQuizFragment fragment, int answerIndex) {
		this.fragment = fragment;
		this.answerIndex = answerIndex;
	}

	@Override
	public final void onClick(View v) {
		QuizRound question = fragment.quizEngine.submitAnswer(answerIndex, fragment.countdownSeconds);
		// A null round means the engine had no question to match this answer, so the click is only
		// logged.
		if (question == null) {
			Log.e(MusicQuizFragment.TAG, "Answered to an unknown question");
			return;
		}

		// The answer counts as right when the two entries of getSelectedIndexes are equal.
		boolean isValid = question.getSelectedIndexes()[0] == question.getSelectedIndexes()[1];

		// Vibrate on a wrong answer
		if (!isValid) {
			// Vibrates for one second (1000 ms).
			fragment.vibrator.vibrate(1000);
		}

		// Display the question with the correct answers
		fragment.showStage(isValid ? 5 : 4, question);

		// Play sound
		SoundPlayer.play(fragment.getAppContext(), isValid ? SoundEffect.QuizOK : SoundEffect.QuizKO);
	}

}
