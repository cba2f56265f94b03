package com.allevan.android.goevent.goframework.audio;

import android.os.Bundle;

/**
 * Told of the states of a {@link BaseAudioPlayer}.
 */
public interface AudioPlayerListener {
	/**
	 * @param state 0 stopped, 1 playing, 2 preparing, 3 error, 5 progress, 6 completed.
	 * @param trackId the id of the track played.
	 * @param extras with state 5, the position in ms under "...gcframework.audio.PROGRESS".
	 */
	public void onStateChanged(int state, int trackId, Bundle extras);
}
