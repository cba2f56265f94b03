/*
 * Plays a radio through the shared base player. createPlayer builds the radio player once for each
 * player lifetime, and startTrack starts the radio whose id is read from the item's link. As the
 * radio moves through its tracks, onPlayTrack re-arms fast progress reporting so the base class
 * notices playback starting, and onTrackEnded stops progress and reports preparing while the next
 * track loads.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Application;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.AbstractPlayerWrapper;
import com.deezer.sdk.player.RadioPlayer;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUrls;

public final class RadioAudioPlayer extends DeezerBasePlayer {

    public RadioAudioPlayer(Application application) {
        super(application);
    }

    @Override
    protected final AbstractPlayerWrapper createPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker wifiChecker) throws DeezerError, TooManyPlayersExceptions {
        return new RadioPlayer(application, connect, wifiChecker);
    }

    @Override
    protected final void startTrack(AbstractPlayerWrapper player, GOAudioTrackItem track) {
        ((RadioPlayer) player).playRadio(DeezerUrls.getRadioId(track.getLink()));
    }


    @Override
    public final void onPlayTrack(Track track) {
        ((RadioPlayer) getPlayer()).addOnPlayerProgressListener(this);
        ((RadioPlayer) getPlayer()).setPlayerProgressInterval(10);
        DeezerUrls.fillTrackItem(track, getCurrentTrack());
    }


    @Override
    public final void onTrackEnded(Track track) {
        ((RadioPlayer) getPlayer()).removeOnPlayerProgressListener(this);
        // Preparing, not completed, because the radio goes on, and the base class's progress check
        // reports playing again from this state.
        notifyState(2, getCurrentTrack().getId());
    }
}
