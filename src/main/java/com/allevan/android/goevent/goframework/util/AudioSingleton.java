/*
 * Lazily creates one DeezerSessionManager for the process behind a synchronized static accessor;
 * reset() discards it, so the next getInstance call builds a new one.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;

import com.allevan.android.goevent.goframework.audio.deezer.DeezerSessionManager;

/**
 * Holds the Deezer session manager of the process, built on first use and dropped by
 * {@link #reset()} (when the managers are reloaded).
 */
public final class AudioSingleton {

	private static AudioSingleton instance;

	private final DeezerSessionManager audioManager;

	private AudioSingleton(Context context) {
		this.audioManager = new DeezerSessionManager(context);
	}

	public static synchronized AudioSingleton getInstance(Context context) {
		if (instance == null) {
			// Only the application context reaches the manager, so an activity passed by the first
			// caller is not kept alive; contexts given on later calls are ignored.
			instance = new AudioSingleton(context.getApplicationContext());
		}
		return instance;
	}

	public static synchronized void reset() {
		// Holders of the old instance keep its manager; only later getInstance calls see a new
		// one.
		instance = null;
	}

	public DeezerSessionManager getAudioManager() {
		return this.audioManager;
	}
}
