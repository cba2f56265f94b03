/*
 * Shows the what's-on popup anchored at the clicked view's horizontal centre, e.g. left 100 and
 * width 40 give 120.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;

import com.allevan.android.cruilla.R;

@SuppressWarnings("javadoc")
final class WhatsOnClickListener implements View.OnClickListener {
	
	private GOMainMobileActivity activity;
	
	WhatsOnClickListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.popupManager.showPopup(
				R.id.popup_whatson, 
				v.getLeft() + (v.getWidth() / 2));
	}
}
