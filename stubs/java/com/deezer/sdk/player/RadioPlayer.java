// Stand-in for the Deezer SDK's RadioPlayer (streaming service, not rebuilt; SDK not served): plays
// the tracks of a radio, from the API path radio/<id>/tracks.
package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

public class RadioPlayer extends AbstractPlayerWrapper {

	public RadioPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker checker)
			throws DeezerError, TooManyPlayersExceptions {
		super(application, connect, checker);
	}

	public void playRadio(int radioId) {
		playTracks("radio/" + radioId + "/tracks");
	}
}
