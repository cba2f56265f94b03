/*
 * Timer task that steps the fragment's trailing dots from empty up to three dots and back to empty
 * on each tick.
 */
package com.allevan.android.goevent.modules.recommender;

import java.util.TimerTask;

final class DotsAnimationTask extends TimerTask {

	final RecommenderAnalysisFragment fragment;
	
	DotsAnimationTask(RecommenderAnalysisFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		String newDots = "";
		int len = fragment.dotsView.getText().length();
		switch (len) {
		case 0:
			newDots = ".";
			break;

		case 1:
			newDots = "..";
			break;
			
		case 2:
			newDots = "...";
			break;
			
		default:
			newDots = "";
			break;
		}
		// The text is set through a post because the timer thread must not touch views.
		fragment.dotsView.post(new SetDotsTextRunnable(this, newDots));
	}
}
