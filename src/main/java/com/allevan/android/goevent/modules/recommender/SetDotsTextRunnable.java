/*
 * Sets the dots text chosen by DotsAnimationTask; it is posted to the dots view so it runs on the
 * UI thread.
 */
package com.allevan.android.goevent.modules.recommender;

final class SetDotsTextRunnable implements Runnable {
	
	private DotsAnimationTask task;
	private String text;

	SetDotsTextRunnable(DotsAnimationTask task, String text) {
		this.task = task;
		this.text = text;
	}

	@Override
	public final void run() {
		 task.fragment.dotsView.setText(text);
	}
}
