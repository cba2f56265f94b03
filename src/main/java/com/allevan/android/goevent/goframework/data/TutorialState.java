/*
 * Holds what dismissTutorial needs for one displayed tutorial: its context, position, overlay view
 * and whether dismissal is saved.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.view.View;

final class TutorialState {

	private Context context;
	private View view;
	private TutorialPosition position;
	/**
	 * True only when the tutorial was shown unforced in portrait; set once in the constructor.
	 */
	private boolean persistDismiss;

	public TutorialState(Context context, boolean persistDismiss, TutorialPosition position, View view) {
		this.context = context;
		this.persistDismiss = persistDismiss;
		this.position = position;
		this.view = view;
	}

	public final Context getContext() {
		return this.context;
	}
	
	public final TutorialPosition getPosition() {
		return this.position;
	}
	
	public final boolean isPersistent() {
		return this.persistDismiss;
	}

	public final View getView() {
		return this.view;
	}
}
