// Stand-in for the Deezer SDK's OnPlayerProgressListener (streaming service, not rebuilt; SDK not
// served): the position in the current track, in milliseconds.
package com.deezer.sdk.player.event;

public interface OnPlayerProgressListener {
	void onPlayerProgress(long position);
}
