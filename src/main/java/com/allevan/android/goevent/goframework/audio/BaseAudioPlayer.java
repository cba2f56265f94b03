/*
 * Base for the players of one kind of source. Subclasses implement the playback controls and call
 * notifyState, which records the state and passes it to the single listener field. The owner sets
 * that field before it calls play.
 */
package com.allevan.android.goevent.goframework.audio;

import android.content.Context;
import android.os.Bundle;

/**
 * A player of one kind of audio source, which reports its states to its listener: 0 stopped,
 * 1 playing, 2 preparing, 3 error, 5 progress, 6 completed.
 */
public abstract class BaseAudioPlayer {
	/**
	 * Public so that GOAudioService can assign itself before it calls play; a report sent while
	 * this is null is dropped.
	 */
	public AudioPlayerListener listener;
	private int state;

	protected final void notifyState(int state, int trackId) {
		// Bundle.EMPTY gives the listener an extras bundle that is empty but never null.
		notifyState(state, trackId, Bundle.EMPTY);
	}

	/**
	 * Keeps the state, except a progress report, and tells the listener.
	 */
	protected final void notifyState(int state, int trackId, Bundle extras) {
		// Progress reports (5) arrive again and again during playback; leaving them out means
		// getState still reads 1 while a track plays.
		if (state != 5) {
			this.state = state;
		}
		if (listener != null) {
			listener.onStateChanged(state, trackId, extras);
		}
	}

	/**
	 * @return the last state reported, progress aside.
	 */
	public final int getState() {
		return state;
	}

	public abstract void play(Context context, GOAudioTrackItem track) throws Exception;

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public abstract boolean isPlaying();

	public abstract boolean isRememberPosition();
}
