// Stand-in for the Deezer SDK's ArtistRadioPlayer (streaming service, not rebuilt; SDK not served):
// plays an artist's radio, from the API path artist/<id>/radio.
package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

public class ArtistRadioPlayer extends AbstractPlayerWrapper {

	public ArtistRadioPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker checker)
			throws DeezerError, TooManyPlayersExceptions {
		super(application, connect, checker);
	}

	public void playArtistRadio(int artistId) {
		playTracks("artist/" + artistId + "/radio");
	}
}
