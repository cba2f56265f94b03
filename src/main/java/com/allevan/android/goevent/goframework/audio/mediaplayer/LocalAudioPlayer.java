/*
 * Plays a track's stream URL with the platform MediaPlayer and reports states to listeners. play
 * resets or recreates the player, registers this object as its prepared, error and completion
 * listener, and prepares it asynchronously; onPrepared then seeks to any saved position and starts
 * playback. ProgressHandler shares currentTrack and mediaPlayer and polls the position every
 * second, and for radio items the live info every 30 seconds, until stop removes both messages.
 * stop releases the player and sets it to null, so the next play creates a new one.
 */
package com.allevan.android.goevent.goframework.audio.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import com.allevan.android.goevent.goframework.audio.BaseAudioPlayer;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

// States reported: 0 stopped, 1 playing, 2 preparing, 3 error, 5 progress changed, 6 completed
public final class LocalAudioPlayer extends BaseAudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this player, so
     * progress and live-info messages run on that thread.
     */
    private Handler progressHandler = new ProgressHandler(this);
    /**
     * The current audio.
     */
    GOAudioTrackItem currentTrack = null;
    /**
     * Whether or not we should remember the position when starting/stopping a song
     */
    private boolean rememberPosition;
    /**
     * The current position in the audio file, used for remembering the position.
     */
    private int savedPosition = 0;
    /**
     * Package-visible so ProgressHandler can read the position; null after stop until the next
     * play creates a new player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Lets the progress handler report the playback position.
     */
    static void notifyProgress(final LocalAudioPlayer player, final int trackId, final Bundle bundle) {
        player.notifyState(5, trackId, bundle);
    }

    /**
     * @param rememberPosition whether or not we should remember the position in track if we stop and then start it again
     */
    public LocalAudioPlayer(final boolean rememberPosition) {
        super();
        this.rememberPosition = rememberPosition;
    }

    @Override
    public final void onPrepared(final MediaPlayer _mediaPlayer) {
        // Seeking before start resumes at the position that stop saved, and the saved value is
        // cleared so a later prepare starts from 0.
        if (rememberPosition) {
            mediaPlayer.seekTo(savedPosition);
            savedPosition = 0;
        }
        mediaPlayer.start();
        notifyState(1, currentTrack.getId());
    }

    @Override
    public final boolean onError(final MediaPlayer _mediaPlayer, final int what, final int extra) {
        notifyState(3, currentTrack.getId());
        return true;
    }

    @Override
    public final void play(final Context context, final GOAudioTrackItem track) {
        try {
            // A different item always starts from the beginning.
            if (track != currentTrack) {
                if (rememberPosition) {
                    savedPosition = 0;
                }
                currentTrack = track;
            }
            // After stop the player is null, so replaying the same item keeps savedPosition: if
            // the track was stopped at 42000, played again, onPrepared seeks to 42000. Replaying
            // while a player still exists resets the position to 0 instead.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            } else {
                if (rememberPosition) {
                    savedPosition = 0;
                }
                // reset returns the existing player to its idle state so a new data source can be
                // set on it.
                mediaPlayer.reset();
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            }

            notifyState(2, track.getId());

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(track.getStreamUrl());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            notifyState(2, currentTrack.getId());
            mediaPlayer.prepareAsync();
            // Live info is polled only for radio items, while progress polling starts for every
            // item; each message then reschedules itself in ProgressHandler.
            if (currentTrack.isRadio()){
                progressHandler.sendEmptyMessage(ProgressHandler.MSG_LIVE_INFO);
            }
            progressHandler.sendEmptyMessage(ProgressHandler.MSG_PROGRESS);
        } catch (final Exception e) {
            notifyState(3, track.getId());
        }
    }

    @Override
    public final void stop() {
        if (mediaPlayer != null) {
            if (rememberPosition) {
                // The position is read before stop and release, because the player can no longer
                // be queried after it is released.
                savedPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            notifyState(0, currentTrack.getId());

            // Removing both messages ends the two polling loops that play started.
            progressHandler.removeMessages(ProgressHandler.MSG_LIVE_INFO);
            progressHandler.removeMessages(ProgressHandler.MSG_PROGRESS);
        }
    }

    @Override
    public final void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Pause is reported as stopped (0) even when no player exists; resume likewise always
        // reports playing (1).
        notifyState(0, currentTrack.getId());
    }

    @Override
    public final void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        notifyState(1, currentTrack.getId());
    }

    @Override
    public final boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public final boolean isRememberPosition() {
        return rememberPosition;
    }

    /**
     * Reports completion if the track was playing, otherwise an error unless one was already reported.
     */
    @Override
    public final void onCompletion(final MediaPlayer _mediaPlayer) {
        if (getState() == 1) {
            notifyState(6, currentTrack.getId());
        } else if (getState() != 3) {
            notifyState(3, currentTrack.getId());
        }
    }
}
