/*
 * Closes the editor with code 1, which makes finish() return RESULT_OK with the entered title and
 * description.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnClickListener;

final class ValidateClickListener implements OnClickListener {
	
	private EditMarkerActivity activity;
	
	ValidateClickListener(EditMarkerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishWithResult(1);
	}

}
