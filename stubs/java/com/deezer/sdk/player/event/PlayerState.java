// Stand-in for the Deezer SDK's PlayerState (streaming service, not rebuilt; SDK not served).
package com.deezer.sdk.player.event;

public enum PlayerState {
	STARTED, INITIALIZING, PLAYING, PAUSED, PLAYBACK_COMPLETED, STOPPED, RELEASED
}
