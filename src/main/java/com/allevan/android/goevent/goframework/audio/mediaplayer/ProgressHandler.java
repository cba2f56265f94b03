/*
 * Drives the local player's periodic work on the message loop of the thread that owns it. Each
 * message does its job and then reschedules itself: progress every second while a media player
 * exists, and live info every 30 seconds while the current item has a link. Progress polling stops
 * by itself once the player is set to null, while live-info polling stops only when
 * LocalAudioPlayer.stop removes its message.
 */
package com.allevan.android.goevent.goframework.audio.mediaplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class ProgressHandler extends Handler {

    static final int MSG_LIVE_INFO = 0xFEED;
    static final int MSG_PROGRESS = 0x123;

    private LocalAudioPlayer player;

    ProgressHandler(LocalAudioPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LIVE_INFO:
                if (!TextUtils.isEmpty(player.currentTrack.getLink())) {
                    // A single null argument is passed because LiveInfoTask skips the request when
                    // it gets no arguments.
                    new LiveInfoTask(player.listener, player.currentTrack).execute((Void) null);
                    sendEmptyMessageDelayed(MSG_LIVE_INFO, 30 * 1000L);
                }
                break;
            case MSG_PROGRESS:
                // Once stop has set the player to null, no new progress message is scheduled,
                // which ends the loop.
                if (player.mediaPlayer != null) {
                    long pos = player.mediaPlayer.getCurrentPosition();
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", (int) pos);
                    LocalAudioPlayer.notifyProgress(player, player.currentTrack.getId(), bundle);
                    sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                }
                break;
        }
    }
}
