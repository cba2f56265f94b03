package com.allevan.android.goevent.goframework.data;

/**
 * Returned by {@link AudioController#bind} when the audio service is bound; null tells the bind
 * failed.
 */
public final class AudioServiceHandle {
}
