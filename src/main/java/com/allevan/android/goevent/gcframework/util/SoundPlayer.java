package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.allevan.android.goevent.goframework.util.PreferenceKeys;

/**
 * A simple class to play sound effects when sound is enabled in the preferences.
 */
public final class SoundPlayer {
    private static MediaPlayer.OnCompletionListener completionListener = new SoundCompletionListener();
	
	/**
	 * Play a sound effect
	 * @param context a context
	 * @param effect a sound effect enum
	 */
	public static void play(Context context,  SoundEffect effect) {
	    SharedPreferences prefs = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
	    // Sound is on by default when the preference was never saved.
	    if (prefs.getBoolean(PreferenceKeys.getSoundKey(), true)) {
	        // Null when the resource cannot be played, and the effect is then silently skipped.
	        // Each play creates a new player, and all players share one completion listener.
	        MediaPlayer player = MediaPlayer.create(context, effect.resId);
	        if (player != null) {
	            player.setOnCompletionListener(completionListener);
	            player.start();
	        }
	    }
	}
}
