/*
 * Opens the contest form in a modal activity, passing the score, the best score and type audioquiz
 * as arguments; ContestFragment and ContestWebViewClient read them back. It then tracks the
 * participate click.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

final class ParticipateClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	private int score;
	private int bestScore;
	
	ParticipateClickListener(MusicQuizFragment fragment, int score, int bestScore) {
		this.fragment = fragment;
		this.score = score;
		this.bestScore = bestScore;
	}
	
	@Override
	public final void onClick(View v) {
		// These keys must match the ones ContestWebViewClient reads for its __SCORE__ and
		// __BEST_SCORE__ substitutions.
		Bundle args = new Bundle();
		args.putInt("com.allevan.android.goevent.fragment.ARGS_SCORE", score);
		args.putInt("com.allevan.android.goevent.fragment.ARGS_BEST_SCORE", bestScore);
		args.putString("com.allevan.android.goevent.fragment.TYPE", "audioquiz");
		
		Intent intent = android.support.v4.content.GoeventUtils.createModalFragmentActivity(fragment.getActivity(), ContestFragment.class, args);
		fragment.startActivity(intent);
		
		//Tracking
		AnalyticsTracker.get(fragment.getAppContext()).trackEvent("partner", "deezer", "/clic/contest/participate");
	}

}
