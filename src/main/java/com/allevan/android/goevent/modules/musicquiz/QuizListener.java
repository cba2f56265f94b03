/*
 * Callbacks for the quiz lifecycle: start, state change, each loaded round, finish and restart.
 */
package com.allevan.android.goevent.modules.musicquiz;

public interface QuizListener {
	
	public void onQuizStarted();
	
	public void onQuizStateChanged(int newState);
	
	public void onQuestionLoaded(QuizRound question);
	
	public void onQuizFinished();
	
	public void onQuizRestarted();

}
