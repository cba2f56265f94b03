/*
 * The four playback states: stop, play, loading and pause.
 */
package com.allevan.android.goevent.goframework.widget;

public enum PlaybackState {
    Stop,
    Play,
    Loading,
    Pause;
}
