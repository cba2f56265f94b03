// Stand-in for the Deezer SDK's PlayerListener (streaming service, not rebuilt; SDK not served):
// tracks starting and ending, and the failures of the calls that load them.
package com.deezer.sdk.player.event;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.OAuthException;

import org.json.JSONException;

import java.io.IOException;
import java.net.MalformedURLException;

public interface PlayerListener {
	void onPlayTrack(Track track);

	void onTrackEnded(Track track);

	void onAllTracksEnded();

	void onRequestIOException(IOException e, Object requestId);

	void onRequestMalformedURLException(MalformedURLException e, Object requestId);

	void onRequestOAuthException(OAuthException e, Object requestId);

	void onRequestDeezerError(DeezerError e, Object requestId);

	void onRequestJSONException(JSONException e, Object requestId);
}
