/*
 * Lists the kinds of audio source and sorts them: the three live kinds count as radios and are the
 * only ones playable straight from a url.
 */
package com.allevan.android.goevent.goframework.audio;

/**
 * The kind of an audio source.
 */
public enum AudioType {
	AudioTypeUnknown,
	AudioTypeLive,
	AudioTypePlaylist,
	AudioTypeSoundcloud,
	AudioTypeDeezerPlaylist,
	AudioTypeDeezerLive,
	AudioTypeDeezerArtistLive;

	/**
	 * @return true for a radio.
	 */
	public boolean isLive() {
		return this == AudioTypeLive || this == AudioTypeDeezerLive || this == AudioTypeDeezerArtistLive;
	}

	/**
	 * @return true when the source plays straight from its url; the others first need their tracks
	 * from a playlist service.
	 */
	public boolean isPlayable() {
		// Same set as isLive, so a playlist, Soundcloud or Deezer playlist source returns false
		// here.
		return isLive();
	}
}
