/*
 * Plays an artist radio through the shared base player. The base class calls createPlayer once for
 * each player lifetime and startTrack on each play, and the SDK then calls onPlayTrack and
 * onTrackEnded as the radio moves from track to track. Each new track turns fast progress
 * reporting back on so the base class can detect that playback has started, and each ended track
 * reports preparing while the radio continues.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Application;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.AbstractPlayerWrapper;
import com.deezer.sdk.player.ArtistRadioPlayer;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;

public final class ArtistRadioAudioPlayer extends DeezerBasePlayer {

    public ArtistRadioAudioPlayer(Application application) {
        super(application);
    }

    @Override
    protected final AbstractPlayerWrapper createPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker wifiChecker) throws DeezerError, TooManyPlayersExceptions {
        return new ArtistRadioPlayer(application, connect, wifiChecker);
    }

    @Override
    protected final void startTrack(AbstractPlayerWrapper player, GOAudioTrackItem track) {
        ((ArtistRadioPlayer) player).playArtistRadio(DeezerUrls.getArtistRadioId(track.getLink()));
    }

    @Override
    public final void onPlayTrack(Track track) {
        ((ArtistRadioPlayer) getPlayer()).addOnPlayerProgressListener(this);
        ((ArtistRadioPlayer) getPlayer()).setPlayerProgressInterval(10);
        DeezerUrls.fillTrackItem(track, getCurrentTrack());
    }


    @Override
    public final void onTrackEnded(Track track) {
        ((ArtistRadioPlayer) getPlayer()).removeOnPlayerProgressListener(this);
        // Reported as preparing (2) rather than completed, which is the state the base class's
        // progress check waits for before it reports playing again on the next track.
        notifyState(2, getCurrentTrack().getId());
    }
}
