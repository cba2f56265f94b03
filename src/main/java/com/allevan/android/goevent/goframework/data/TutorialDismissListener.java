/*
 * Dismisses the tutorial whose TutorialPosition was stored as the clicked view's tag; untagged
 * views are ignored.
 */
package com.allevan.android.goevent.goframework.data;

import android.view.View;

final class TutorialDismissListener implements View.OnClickListener {

	private TutorialManager manager;

	TutorialDismissListener(TutorialManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onClick(View v) {
		TutorialPosition pos = (TutorialPosition) v.getTag();
		if (pos != null) {
			this.manager.dismissTutorial(pos);
		}
	}

}
