/*
 * Click handler for a popup button that passes the click to an audio click listener built for the
 * playlist audio type, then records an analytics event for the tap.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;
import android.widget.PopupWindow;

import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;

final class DeezerPopupClickListener implements View.OnClickListener {
	
	final GOMainMobileActivity activity;
	final PopupWindow popup;
	private View.OnClickListener clickListener;
	
	DeezerPopupClickListener(GOMainMobileActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
		// The delegate is built once per listener and is given a DeezerAudioListener that wraps
		// this instance, whose activity and popup fields are package-visible.
		this.clickListener = AudioHelper.createClickListener(
				this.activity, 
				AudioType.AudioTypeDeezerPlaylist, 
				new DeezerAudioListener(this)
				);
	}
	
	@Override
	public final void onClick(View v) {
		// The delegate runs before tracking, so an exception thrown there skips the analytics
		// event.
		this.clickListener.onClick(v);
		
		AnalyticsTracker.get(this.activity).trackEvent(
				"partner", 
				"deezer", 
				"/clic/popup_30sec/login"
				);
	}
	
}
