/*
 * Passes a retry click straight to the fragment's restartQuiz, keeping no state of its own.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	
	RetryClickListener(MusicQuizFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.restartQuiz();
	}

}
