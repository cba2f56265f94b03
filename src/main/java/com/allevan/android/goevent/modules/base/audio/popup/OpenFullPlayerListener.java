/*
 * Opens the full audio player from the popup button: it starts a blurred modal activity hosting
 * AudioPlayerFragment with the PLAYING flag set, then logs an analytics event.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;

final class OpenFullPlayerListener implements View.OnClickListener {

	private FullPlayerPopup popup;

	OpenFullPlayerListener(FullPlayerPopup fullPlayerPopup) {
		popup = fullPlayerPopup;
	}

	@Override
	public final void onClick(View v) {
		Bundle args = new Bundle();
		args.putBoolean("com.allevan.android.goevent.args.PLAYING", true);

		Intent i = android.support.v4.content.GoeventUtils
				.createModalFragmentActivity(popup.getContext(), GOBlurModalOneFragmentActivity.class,
						AudioPlayerFragment.class, args);
		// The blur extra goes on the intent itself, separately from the fragment arguments in
		// args.
		i.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
		popup.getContext().startActivity(i);

		AnalyticsTracker.get(popup.getContext()).trackEvent("feature_audioplayer", "full_player_clic", null);
	}

}
