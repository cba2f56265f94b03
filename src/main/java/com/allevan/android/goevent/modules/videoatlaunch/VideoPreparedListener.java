/*
 * Hides the activity's progress bar once the media player reports the video prepared, by reading
 * the activity's package-visible field directly.
 */
package com.allevan.android.goevent.modules.videoatlaunch;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private VideoPlayerActivity activity;
	
	VideoPreparedListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPrepared(final MediaPlayer mp) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
