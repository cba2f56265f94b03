/*
 * Turns an audio source's url into an int id, so the same url always maps to the same id.
 */
package com.allevan.android.goevent.goframework.audio;

/**
 * Ids of audio sources, as the audio service broadcasts them.
 */
public final class AudioSourceFactory {
	/**
	 * @return the id of the source at url, the same for the same url; 0 for none.
	 */
	public static int idForUrl(String url) {
		// String.hashCode depends only on the characters, so the ids stay equal across runs and
		// processes.
		return url == null ? 0 : url.hashCode();
	}
}
