/*
 * Suits a player used only once; after release, the player cannot be started again.
 */
package com.allevan.android.goevent.gcframework.util;

import android.media.MediaPlayer;

/**
 * Releases the one-shot player once its sound effect has played.
 */
final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
