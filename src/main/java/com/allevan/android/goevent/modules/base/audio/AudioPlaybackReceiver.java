/*
 * Forwards local playback broadcasts to the AbstractAudioPlayerFragment it was built for, chosen
 * by the intent action.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class AudioPlaybackReceiver extends BroadcastReceiver {
	
	private AbstractAudioPlayerFragment fragment;
	
	AudioPlaybackReceiver(final AbstractAudioPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// Missing status or ID extras read as -1, and the extras bundle is null when absent; all
		// are passed on without checks.
		final int state = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
		final int index = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);
		final Bundle extras = intent.getBundleExtra("com.allevan.android.goevent.gcframework.audio.BUNDLE");
		
		// A state change calls onPlaybackStateChanged and then onPlaybackUpdated. A progress
		// broadcast calls only onPlaybackProgress, and any other action is ignored.
		if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)) {
			fragment.onPlaybackStateChanged(state, index);
			fragment.onPlaybackUpdated();
		} else if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS".equals(action)) {
			fragment.onPlaybackProgress(index, extras);
		}
	}
}
