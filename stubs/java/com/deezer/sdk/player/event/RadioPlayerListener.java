// Stand-in for the Deezer SDK's RadioPlayerListener (streaming service, not rebuilt; SDK not served).
package com.deezer.sdk.player.event;

public interface RadioPlayerListener extends PlayerListener {
	void onTooManySkipsException();
}
