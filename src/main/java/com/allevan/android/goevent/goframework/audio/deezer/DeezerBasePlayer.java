/*
 * Shared lifecycle for the SDK-backed players. play builds a player through the subclass's
 * createPlayer, registers this object as its listener and passes the item to startTrack, while
 * stop stops, releases and drops the player. SDK callbacks come back here: every request failure
 * or skip failure becomes state 3, and the end of all tracks becomes state 0. Progress callbacks
 * turn preparing into playing on the first positive position and forward every position as a
 * progress event. getPlayer returns null before the first play and after stop.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.OAuthException;
import com.deezer.sdk.player.AbstractPlayerWrapper;
import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.event.RadioPlayerListener;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;
import com.allevan.android.goevent.goframework.audio.BaseAudioPlayer;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.util.AudioSingleton;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;

import org.json.JSONException;

// States reported: 0 stopped, 1 playing, 2 preparing, 3 error, 5 progress changed, 6 completed
public abstract class DeezerBasePlayer<T extends AbstractPlayerWrapper> extends BaseAudioPlayer implements OnPlayerProgressListener, RadioPlayerListener {

    /**
     * Held weakly so this player does not keep the application alive; once the application is
     * collected, play can no longer create a player and reports an error.
     */
    private WeakReference<Application> applicationRef;
    private T player;
    private GOAudioTrackItem currentTrack;

    public DeezerBasePlayer(Application application) {
        applicationRef = new WeakReference<Application>(application);
    }

    @Override
    public final void play(Context context, GOAudioTrackItem track) throws DeezerError, TooManyPlayersExceptions {
        Application application = applicationRef.get();

        // Identity comparison, so replaying the same item instance releases the old player and
        // builds a fresh one below, while an equal but distinct item reuses the existing player.
        if ((currentTrack == track) && player != null) {
            player.stop();
            player.release();
            player = null;
        }

        currentTrack = track;
        // A player is created only when none exists, so a different item starts a new track on the
        // current player.
        if ((player == null) && application != null) {
            player = createPlayer(application, AudioSingleton.getInstance(context).getAudioManager().getConnect(),
                    new WifiAndMobileNetworkStateChecker());
            player.addPlayerListener(this);
        }

        if (player != null) {
            // Progress ticks are removed before starting, so none arrive until the subclass adds
            // the listener again when the track actually begins.
            player.removeOnPlayerProgressListener(this);
            startTrack(player, currentTrack);
            notifyState(2, currentTrack.getId());
        } else {
            // Reached when no player exists and none could be created because the application
            // reference was cleared.
            notifyState(3, currentTrack.getId());
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public final void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        notifyState(0, currentTrack.getId());
    }

    /**
     * Called from play after the listener is registered; implementations cast the player to their
     * concrete type and start playback from the item.
     */
    protected abstract void startTrack(T player, GOAudioTrackItem track);

    /**
     * Called only when no player exists; play registers a listener on the result right away, so it
     * must not return null.
     */
    protected abstract T createPlayer(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker wifiChecker) throws DeezerError, TooManyPlayersExceptions;

    protected final T getPlayer() {
        return player;
    }

    protected final GOAudioTrackItem getCurrentTrack() {
        return currentTrack;
    }

    @Override
    public final boolean isPlaying() {
        // Reads the SDK player's own state, not the state last notified to listeners.
        return player != null && player.getPlayerState() == PlayerState.PLAYING;
    }

    @Override
    public final boolean isRememberPosition() {
        return false;
    }

    @Override
    public void onTooManySkipsException() {
        notifyState(3, currentTrack.getId());
    }

    @Override
    public void onAllTracksEnded() {
        notifyState(0, currentTrack.getId());
    }

    @Override
    public void onPlayTrack(Track track) {

    }

    @Override
    public void onTrackEnded(Track track) {

    }

    @Override
    public void onRequestIOException(IOException e, Object o) {
        notifyState(3, currentTrack.getId());
    }

    @Override
    public void onRequestMalformedURLException(MalformedURLException e, Object o) {
        notifyState(3, currentTrack.getId());
    }

    @Override
    public void onRequestOAuthException(OAuthException e, Object o) {
        notifyState(3, currentTrack.getId());
    }

    @Override
    public void onRequestDeezerError(DeezerError e, Object o) {
        notifyState(3, currentTrack.getId());

    }

    @Override
    public void onRequestJSONException(JSONException e, Object o) {
        notifyState(3, currentTrack.getId());
    }

    @Override
    public void onPlayerProgress(long position) {
        // The first positive position while still preparing marks the real start of playback. For
        // example, ticks of 0 and then 120 while preparing report playing on the 120 tick, and the
        // interval is then widened from the subclasses' 10 to 1000.
        if (position > 0 && getState() == 2) {
            notifyState(1, currentTrack.getId());
            player.setPlayerProgressInterval(1000);
        }
        Bundle bundle = new Bundle();
        // The position is narrowed to int for the bundle, under the same key that ProgressHandler
        // uses, so listeners read both kinds of player the same way.
        bundle.putInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", (int) position);
        notifyState(5, currentTrack.getId(), bundle);
    }
}
