/*
 * Plays a single track by its id through the shared base player and, unlike the radio players,
 * supports pause and resume on the live player. onPlayTrack turns on fast progress reporting so
 * the base class can detect that playback has started, and onTrackEnded then chooses between
 * completion and error from the last reported state.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Application;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.AbstractPlayerWrapper;
import com.deezer.sdk.player.TrackPlayer;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

public final class TrackAudioPlayer extends DeezerBasePlayer {

    public TrackAudioPlayer(Application application) {
        super(application);
    }

    @Override
    protected final AbstractPlayerWrapper createPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker wifiChecker) throws DeezerError, TooManyPlayersExceptions {
        return new TrackPlayer(application, connect, wifiChecker);
    }

    @Override
    protected final void startTrack(AbstractPlayerWrapper player, GOAudioTrackItem track) {
        ((TrackPlayer) player).playTrack(track.getDeezerId());
    }

    @Override
    public final void onPlayTrack(Track track) {
        ((TrackPlayer) getPlayer()).addOnPlayerProgressListener(this);
        ((TrackPlayer) getPlayer()).setPlayerProgressInterval(10);
    }


    @Override
    public final void onTrackEnded(Track track) {
        // An end while playing (1) is a normal finish, reported as completed (6). An end in any
        // other state means playback never properly started, so an error is reported, unless an
        // error (3) was already sent, which avoids a duplicate.
        if (getState() == 1) {
            notifyState(6, getCurrentTrack().getId());
        } else if (getState() != 3) {
            notifyState(3, getCurrentTrack().getId());
        }
    }

    @Override
    public final void pause() {
        // Has no effect before the first play or after stop, when no player exists.
        if (getPlayer() != null) {
            ((TrackPlayer) getPlayer()).pause();
        }
    }

    @Override
    public final void resume() {
        if (getPlayer() != null) {
            ((TrackPlayer) getPlayer()).play();
        }
    }
}
