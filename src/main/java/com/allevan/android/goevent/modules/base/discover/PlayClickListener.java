/*
 * Handles a tap on a cell's play button by comparing the tapped cell with the track
 * AudioController reports as current. It resets the previous cell's button. It then toggles pause
 * on the same track, starts the new track, or, for non-playable audio types, stops playback and
 * reloads the fragment. The tapped cell becomes the fragment's playingItem, which the service
 * callbacks and PlaybackStateReceiver read later.
 */
package com.allevan.android.goevent.modules.base.discover;

import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AudioController;

final class PlayClickListener implements View.OnClickListener {

	private DiscoverFragment fragment;

	PlayClickListener(final DiscoverFragment discoverFragment) {
		fragment = discoverFragment;
	}

	@Override
	public final void onClick(final View v) {

		// current playback
		CellViewHolder lastItem = fragment.playingItem;
		final GOAudioTrackItem currentPlayingItem = AudioController.getCurrentTrack();

		// forget the last item when nothing is playing or when another track is playing
		if ((currentPlayingItem == null)
				|| ((lastItem != null)
				&& (currentPlayingItem.getId() != AudioSourceFactory.idForUrl(lastItem.audioUrl)))) {
			lastItem = null;
		}

		// The tapped view's tag replaces playingItem before the comparison, while lastItem keeps
		// the earlier one.
		fragment.playingItem = (CellViewHolder) v.getTag();
		final CellViewHolder newItem = fragment.playingItem;
		// -1 marks that there is no previous track to compare with.
		int lastItemId = -1;
		if (lastItem != null) {
			lastItem.playerButton.showPlayButton();
			lastItemId = AudioSourceFactory.idForUrl(lastItem.audioUrl);
		}
		fragment.resetSyncState();

		if (fragment.playingItem.audioType.isPlayable()) {
			// A tap on the cell whose track is still current pauses or resumes it instead of
			// restarting it.
			if (AudioSourceFactory.idForUrl(fragment.playingItem.audioUrl) == lastItemId) {
				AudioController.togglePlayPause();
			} else {
				final Bundle resultData = new Bundle();
				resultData.putString("com.allevan.android.goevent.args.AUDIO_URL", newItem.audioUrl);
				resultData.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", newItem.audioType);
				final GOAudioTrackItem item = new GOAudioTrackItem(newItem.audioType, newItem.audioUrl);
				item.setUrl(newItem.audioUrl);
				AudioController.play(item, resultData);
			}

			newItem.playerButton.showProgress();
		} else {
			if (AudioSourceFactory.idForUrl(fragment.playingItem.audioUrl) == lastItemId) {
				AudioController.togglePlayPause();
			} else {
				AudioController.stopPlayback(fragment.getSherlockActivity());
				fragment.reloadData();
			}
		}

		// The menu is refreshed after every tap.
		fragment.getSherlockActivity().supportInvalidateOptionsMenu();
	}
}
