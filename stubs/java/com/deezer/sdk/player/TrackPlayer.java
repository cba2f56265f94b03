// Stand-in for the Deezer SDK's TrackPlayer (streaming service, not rebuilt; SDK not served): plays
// one track, from the API path track/<id>, and can pause and resume it.
package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

public class TrackPlayer extends AbstractPlayerWrapper {

	public TrackPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker checker)
			throws DeezerError, TooManyPlayersExceptions {
		super(application, connect, checker);
	}

	public void playTrack(long trackId) {
		playTracks("track/" + trackId);
	}

	public void pause() {
		pauseTracks();
	}

	public void play() {
		resumeTracks();
	}
}
