/*
 * Error listener that, for any error code, hides the activity's progress bar and finishes the
 * activity.
 */
package com.allevan.android.goevent.modules.videoatlaunch;

import android.media.MediaPlayer;
import android.view.View;

/**
 * A video that cannot be played hides the spinner and closes the player. The error is reported as
 * handled, so no system dialog shows.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	private VideoPlayerActivity activity;
	
	VideoErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
		activity.progressBar.setVisibility(View.GONE);
		activity.finish();
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener and finish the activity a second time.
		return true;
	}
}
