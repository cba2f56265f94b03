/*
 * Finishes the one GCFragmentActivity it holds on any click, whichever view was clicked.
 */
package com.allevan.android.goevent.gcframework;

import android.view.View;

/**
 * Close arrow of the styled {@link com.actionbarsherlock.app.ActionBar}: finishes the activity, whose
 * modal exit transition is applied in onPause.
 */
final class ModalCloseListener implements View.OnClickListener {
	private GCFragmentActivity activity;

	/**
	 * The activity is kept for the listener's lifetime; a null one makes onClick throw.
	 */
	ModalCloseListener(GCFragmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
