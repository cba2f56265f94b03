/*
 * Receives audio broadcasts for DiscoverFragment between onStart and onStop and updates the cell
 * held in playingItem. A state-change broadcast for the same track id applies the new state to
 * that cell. A broadcast for another id resets the cell to its play button.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;

final class PlaybackStateReceiver extends BroadcastReceiver {

	private DiscoverFragment fragment;

	PlaybackStateReceiver(final DiscoverFragment fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// Both extras default to -1 when absent.
		final int playbackState = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
		final int id = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);

		if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action)) {
			if (fragment.playingItem != null) {
				if (AudioSourceFactory.idForUrl(fragment.playingItem.audioUrl) == id) {
					fragment.applyPlaybackState(fragment.playingItem, playbackState);
				} else {
					fragment.playingItem.playerButton.showPlayButton();
				}
			}
		}

		// The menu is invalidated for every broadcast received, whatever its action.
		if (fragment.getSherlockActivity() != null) {
			fragment.getSherlockActivity().invalidateOptionsMenu();
		}
	}
}
