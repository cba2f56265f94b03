/*
 * Completion listener that finishes the player activity and suppresses the exit transition when
 * the activity's animateOnFinish flag is false.
 */
package com.allevan.android.goevent.modules.videoatlaunch;

import android.media.MediaPlayer;

/**
 * Closes the player at the end of the video, without the closing animation when the intent asked
 * for none.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private VideoPlayerActivity activity;
	
	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompletion(final MediaPlayer mp) {
		activity.finish();
		
		if(!activity.animateOnFinish) {
			// Has to come right after finish to replace the exit animation; zero resources mean no
			// animation at all.
			activity.overridePendingTransition(0, 0);
		}
	}
}
