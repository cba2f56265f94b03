/*
 * Static facade over the bound audio service: bind starts and binds GOAudioService, and
 * AudioServiceConnection stores the resulting binder in the shared service field. Every playback
 * call forwards to that binder, and each one silently does nothing, or returns 0, false or null,
 * until the connection has delivered it. The controller also remembers the extras of the last
 * non-secure playback request so other code can read them back.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.allevan.android.goevent.goframework.audio.AudioServiceBinder;
import com.allevan.android.goevent.goframework.audio.GOAudioService;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioController{
	private static final String TAG = AudioController.class.getSimpleName();
	
	private static AudioController instance = null;
	
	/**
	 * Set by AudioServiceConnection when the service connects; it stays null until then.
	 */
	static AudioServiceBinder service = null;
	
	/**
	 * Each bind uses a fresh ContextWrapper as its key, so repeated binds from the same context
	 * add separate entries.
	 */
	private static HashMap<Context, ServiceConnection> connections = new HashMap<Context, ServiceConnection>();
	
	/**
	 * Extras from the latest play or queue request; cleared by secure playback and by
	 * stopPlayback.
	 */
	private static Bundle lastExtras = null;
	
	public static Bundle getLastExtras() {
		return lastExtras;
	}
	
	
	public static AudioController getInstance() {
		if (instance == null) {
			instance = new AudioController();
		}
		
		return instance;
	}
	
	/**
	 * Returns null when the context is null or the bind call fails.
	 */
	public static AudioServiceHandle bind(Context context, ServiceConnection callback) {
		if (context == null) {
			Log.e(TAG, "Failed to bind to GOAudioService");
			return null;
		}
		ContextWrapper wrapper = new ContextWrapper(context);
		// Starting the service first matters because the bind below passes flags 0, which connects
		// to a running service but does not create one.
		context.startService(new Intent(context,  GOAudioService.class));
		ServiceConnection connection = new AudioServiceConnection(callback);

    	// Bind to the common audio control service
		if (wrapper.bindService(new Intent(wrapper,  GOAudioService.class), 
				connection,  
				0)) 
		{
			connections.put(wrapper, connection);
			return new AudioServiceHandle();
		}
		Log.e(TAG, "Failed to bind to MediaPlaybackService");
		return null;
	}

	public static int getProgress() {
		if (service != null) {
			return service.getProgress();
		}
		return 0;
	}
	
	public static boolean isCurrent(GOAudioTrackItem trackItem) {
		if (service != null) {
			return service.isCurrent(trackItem);
		}
		return false;
	}
	
	public static GOAudioTrackItem getCurrentTrack() {
		if (service != null) {
			return service.getCurrentTrack();
		}
		return null;
	}
	
	public static void play(GOAudioTrackItem trackItem, Bundle extras) {
		playTrack(trackItem, extras, false);
	}
	
	/**
	 * Plays a track.
	 *
	 * @param track		The new track
	 * @param extras	Extras kept unless {@code secure} is set
	 * @param secure	Passed on to the audio service
	 */
	public static void playTrack(GOAudioTrackItem track, Bundle extras, boolean secure) {
		// Secure tracks leave no extras behind, so getLastExtras returns null after them.
		if (!secure) {
			lastExtras = extras;
		}
		else {
			lastExtras = null;
		}
		
		if (service != null) {
			service.playTrack(track, secure);
		}
	}
	
	public static void playQueue(ArrayList<GOAudioTrackItem> queue, int startPos, Bundle extras) {
		// Unlike playTrack, a queue always records its extras.
		lastExtras = extras;
		
		if (service != null) {
			service.playQueue(queue,  startPos);
		}
	}

	public static void pause() {
		if (service != null) {
			service.pause();
		}
	}
	
	
	/**
	 * Clears the extras and only pauses the service; the activity, when given, refreshes its
	 * options menu and the main activity also hides its player popup.
	 */
	public static void stopPlayback(SherlockFragmentActivity activity) {
		lastExtras = null;
		pause();
		if (activity != null) {
			activity.supportInvalidateOptionsMenu();
			
			if (activity instanceof GOMainMobileActivity) {
				((GOMainMobileActivity)activity).hidePlayerPopup();
			}
		}
	}
	
	public static void skipToNext() {
		if (service != null) {
			service.skipToNext();
		}
	}
	
	public static void skipToPrevious() {
		if (service != null) {
			service.skipToPrevious();
		}
	}
	
	public static void togglePlayPause() {
		if (service != null) {
			service.togglePlayPause();
		}
	}
	
	public static int getPlaybackState() {
		if (service != null) {
			return service.getPlaybackState();
		}
		return 0;
	}
	
	public static boolean isPlayingState() {
		if (service != null) {
			return service.isPlaying();
		}
		return false;
	}

}
