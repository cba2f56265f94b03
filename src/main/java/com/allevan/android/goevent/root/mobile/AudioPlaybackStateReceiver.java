/*
 * Receives audio playback broadcasts and asks the main activity to refresh its player fragment. It
 * does so only when the broadcast is a playback-state change, its player id equals the id derived
 * from the URL of the most recent audio request, and its status is 0, 1, 2 or 3.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.data.AudioController;

@SuppressWarnings("javadoc")
final class AudioPlaybackStateReceiver extends BroadcastReceiver {
	
	private GOMainMobileActivity activity;
	
	AudioPlaybackStateReceiver(GOMainMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int status = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
		int playerId = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);
		// With no recorded last request there is no URL to compare against, so every broadcast is
		// ignored.
		Bundle lastRequest = AudioController.getLastExtras();
		
		if (lastRequest != null) {
			String lastUrl = lastRequest.getString("com.allevan.android.goevent.args.AUDIO_URL");
			
			// Missing extras default to -1, so a broadcast without a status or player id never
			// matches a handled status.
			if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)
					&& playerId == AudioSourceFactory.idForUrl(lastUrl)) {
				if (status == 3
						|| status == 0
						|| status == 1
						|| status == 2) {
					activity.updatePlayerFragment();
				}
			}
		}
		
		
	}
}
