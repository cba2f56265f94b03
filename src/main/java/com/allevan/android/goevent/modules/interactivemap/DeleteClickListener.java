/*
 * Closes the marker editor with code 2, which EditMarkerActivity.finish() reports as result -2
 * with only the marker id attached.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnClickListener;

final class DeleteClickListener implements OnClickListener {
	
	private EditMarkerActivity activity;
	
	DeleteClickListener(EditMarkerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finishWithResult(2);
	}

}
