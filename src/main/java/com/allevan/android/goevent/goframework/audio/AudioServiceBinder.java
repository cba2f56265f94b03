/*
 * Thin handle returned by GOAudioService.onBind that forwards playback calls to the service's
 * package-private methods. It also reads the service fields state, position, queue and player
 * directly. Skipping is built here from play, pause and togglePlayPause, so it follows the
 * service's state rules.
 */
package com.allevan.android.goevent.goframework.audio;

import android.os.Binder;

import java.util.ArrayList;

/**
 * The local binder of {@link GOAudioService}, through which {@link com.allevan.android.goevent.goframework.data.AudioController}
 * drives the playback.
 */
public final class AudioServiceBinder extends Binder {
	private final GOAudioService service;

	AudioServiceBinder(GOAudioService service) {
		this.service = service;
	}

	/**
	 * @return the playback state: 0 stopped, 1 playing, 2 preparing, 3 error.
	 */
	public int getProgress() {
		return service.state;
	}

	/**
	 * @return the position of the current track in the queue.
	 */
	public int getPlaybackState() {
		return service.position;
	}

	public boolean isCurrent(GOAudioTrackItem track) {
		return service.isCurrent(track);
	}

	public GOAudioTrackItem getCurrentTrack() {
		return service.getCurrentTrack();
	}

	public boolean isPlaying() {
		// player stays null until the first track starts, so the null check keeps this false
		// before any playback.
		return service.player != null && service.player.isPlaying();
	}

	/**
	 * Plays one track. Secure playback goes through the same queue.
	 */
	public void playTrack(GOAudioTrackItem track, boolean secure) {
		// The single track becomes a new one-item queue that replaces whatever queue was playing,
		// and it starts at index 0.
		ArrayList<GOAudioTrackItem> queue = new ArrayList<GOAudioTrackItem>();
		queue.add(track);
		service.playQueue(queue, 0);
	}

	public void playQueue(ArrayList<GOAudioTrackItem> queue, int start) {
		service.playQueue(queue, start);
	}

	public void pause() {
		service.pause();
	}

	public void togglePlayPause() {
		service.togglePlayPause();
	}

	/**
	 * While playing, go to the next track, or pause after the last one; otherwise resume.
	 */
	public void skipToNext() {
		// Example with 3 tracks: playing index 1 moves to index 2, and playing index 2 toggles,
		// which pauses; when not playing, the toggle resumes a paused track or replays the current
		// one.
		if (service.state == 1 && service.position < service.queue.size() - 1) {
			service.play(service.position + 1);
		} else {
			service.togglePlayPause();
		}
	}

	/**
	 * While playing, go back to the previous track, or pause on the first one.
	 */
	public void skipToPrevious() {
		// In any state other than playing, or at index 0, this calls pause, which also stops a
		// track that is still preparing; it never resumes.
		if (service.state == 1 && service.position > 0) {
			service.play(service.position - 1);
		} else {
			service.pause();
		}
	}
}
