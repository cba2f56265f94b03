/*
 * Starts the quiz. It records a start event and begins play timing under game_audioquiz, asks the
 * engine for the first round, and refreshes the options menu. It then fades the background over
 * 500 ms and shows the connecting stage.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Locale;

final class StartQuizClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	
	StartQuizClickListener(MusicQuizFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Any exception, from tracking or from startRound, is logged and leads to showError. In
		// that case the background transition and the stage change are skipped.
		try {
			AnalyticsTracker.get(fragment.getActivity()).trackEvent(String.format(Locale.US, "game_%s", "audioquiz"), "start", null);
			AnalyticsTracker.get(fragment.getActivity()).startTiming(String.format(Locale.US, "game_%s", "audioquiz"), "play", null);
			
			fragment.quizEngine.startRound();

			fragment.getSherlockActivity().supportInvalidateOptionsMenu();
			
			// Transition to question stage
			TransitionDrawable background = (TransitionDrawable) fragment.views.root.getBackground();
			background.startTransition(500);
			fragment.showStage(MusicQuizFragment.STAGE_CONNECTING, null);
		} catch (Exception e) {
			Log.e(MusicQuizFragment.TAG, "Unable to load question", e);
			fragment.showError();
		}
	}

}
