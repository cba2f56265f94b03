package com.allevan.android.goevent.modules.musicquiz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.goframework.util.StoreLinkUtils;

final class OpenFromQuizClickListener implements OnClickListener {
	
	private MusicQuizFragment fragment;
	
	OpenFromQuizClickListener(MusicQuizFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Builds an intent for the "from_quiz" key through StoreLinkUtils and starts it from the
		// fragment.
		Intent intent = StoreLinkUtils.createStoreIntent(fragment.getAppContext(), "from_quiz");
		fragment.startActivity(intent);
	}

}
