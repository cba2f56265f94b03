package com.allevan.android.goevent.modules.base.audio;

import android.os.Bundle;

/**
 * Callback notified of playback changes
 */
public interface PlaybackCallback {
	
	/**
	 * State of the playback has changed
	 */
	public void onStateChanged();
	
	/**
	 * Extras have updated
	 * @param extras
	 */
	public void onExtrasChanged(Bundle extras);
}
