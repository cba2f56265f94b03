/*
 * Replays the AR tutorial over the hosting activity's whole window when the AR fragment's tutorial
 * button is clicked.
 */
package com.allevan.android.goevent.modules.ar;

import android.view.View;

import com.allevan.android.goevent.goframework.data.TutorialManager;
import com.allevan.android.goevent.goframework.data.TutorialPosition;

/**
 * A click listener which will trigger
 * the tutorial
 *
 */
final class TutorialClickListener implements View.OnClickListener {

	/**
	 * The activity, inflater and window are read from this fragment at each click, not stored.
	 */
	private ARFragment fragment;
	
	/**
	 * Constructor
	 * @param fragment the fragment
	 */
	TutorialClickListener(ARFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Unlike the showTutorial call in onCreateView, this calls inflateTutorial with an extra
		// true flag, passing the decor view and the current screen orientation.
		TutorialManager.fromContext(
				this.fragment.getActivity()).inflateTutorial(
						this.fragment.getActivity().getLayoutInflater(),
						TutorialPosition.AR,
						this.fragment.getActivity().getWindow().getDecorView(),
						this.fragment.getResources().getConfiguration().orientation,
						true
		);
	}

}
