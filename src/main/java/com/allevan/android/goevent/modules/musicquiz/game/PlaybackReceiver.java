/*
 * Turns audio broadcasts into changes to controller state and listener callbacks, and reacts only
 * to events whose id equals the controller's sessionId. For a state change, status 1 clears
 * buffering and finishes the round once, status 0 reports onQuizFinished, and status 3 marks
 * buffering and moves to the next track. Progress events are converted to whole seconds; once
 * SUBMISSION_TIME is reached, playback stops and the quiz is reported finished, and before that
 * each second is passed on.
 */
package com.allevan.android.goevent.modules.musicquiz.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PlaybackReceiver extends BroadcastReceiver {
    private MusicQuizController controller;

    PlaybackReceiver(MusicQuizController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both extras fall back to -1 when they are absent.
        int status = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.STATUS", -1);
        int id = intent.getIntExtra("com.allevan.android.goevent.gcframework.audio.ID", -1);
        Bundle bundle = intent.getBundleExtra("com.allevan.android.goevent.gcframework.audio.BUNDLE");

        if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED".equals(action) && controller.sessionId == id) {
            switch (status) {
                case 1:
                    controller.buffering = false;

                    // The finished flag makes onQuestionLoaded fire once per round even when
                    // status 1 arrives repeatedly.
                    if (controller.round != null && !controller.round.isFinished()) {
                        controller.round.finish();
                        controller.listener.onQuestionLoaded(controller.round);
                    }

                    break;
                case 0:
                    // Status 3 sets buffering before it switches tracks, so a status 0 that
                    // arrives between a status 3 and the next status 1 is not taken as the end of
                    // the quiz.
                    if (
                            !controller.paused
                            && controller.round != null
                            && !controller.buffering
                    ) {
                        controller.listener.onQuizFinished();
                    }

                    break;
                case 3:
                    controller.buffering = true;
                    controller.playNextTrack();
                    break;

                default:
            }
        } else if ("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS".equals(action) && controller.sessionId == id) {
            int progress = bundle.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);

            // A progress of 0 is ignored; any other value is integer-divided, so 30500 becomes 30,
            // which reaches the limit, and 500 becomes 0, which is reported as second 0.
            if (progress != 0) {
                progress = progress / 1000;

                if (
                        progress >= MusicQuizController.SUBMISSION_TIME
                ) {
                    controller.stopPlayback();
                    controller.listener.onQuizFinished();
                } else {
                    controller.listener.onQuizStateChanged(progress);
                }
            }
        }
    }
}
