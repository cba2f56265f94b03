/*
 * Closes the marker editor with code 0, which finish() in EditMarkerActivity reports as
 * RESULT_CANCELED with only the marker id attached.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {
	
	private EditMarkerActivity activity;
	
	CancelClickListener(EditMarkerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finishWithResult(0);
	}

}
