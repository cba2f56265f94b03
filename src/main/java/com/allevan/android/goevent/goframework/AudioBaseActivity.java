package com.allevan.android.goevent.goframework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.data.AudioController;

/**
 * AudioBaseActivity is a fragment that can be controlled
 * through a built-in media player. 
 * <p>You can register a broadcastreceiver with the registerAudioReceiver method
 * to listen to various media state change events.
 *
 */
public abstract class AudioBaseActivity extends SyncFragment {
	/** Local TAG for logging. */
	@SuppressWarnings("unused")
	private static final String TAG = AudioBaseActivity.class.getSimpleName();

	/** Audio playback controller. */
	public AudioController audio;

	/** Indicate if the activity is registered to the audio controller's events.*/
	private boolean receiverRegistered = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so audio is already available while the superclass's onCreate
		// runs. getService requires the host activity to implement GoeventHost.
		audio = (AudioController)getService("audio");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Register a broadcast receiver to the activity to listen
	 * for an intent broadcasted by the audio controller.
	 * @param receiver The receiver to register
	 * @param listenForProgress True to also receive playback progress events
	 */
	protected final void registerAudioReceiver(BroadcastReceiver receiver, boolean listenForProgress) {
		// One flag guards registration, so only the first receiver is registered. Later calls are
		// ignored, even with another receiver, until unregisterAudioReceiver runs.
		if(!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED");
			if(listenForProgress) {
				filter.addAction("com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS");
			}
			// A broadcast matches only if every category it carries is one of these two.
			filter.addCategory(getActivity().getPackageName());
			filter.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
			getActivity().registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	/**
	 * Unregister the provided receiver from the activity.
	 */
	protected final void unregisterAudioReceiver(BroadcastReceiver receiver) {
		// The flag does not record which receiver was registered, so pass the same one given to
		// registerAudioReceiver.
		if(receiverRegistered) {
			getActivity().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	@Override
	protected Intent getServiceIntent() {
		return null;
	}

	@Override
	protected final boolean startsServiceOnCreate() {
		// Subclasses turn audio on by overriding getServiceIntent to return a non-null intent.
		return getServiceIntent() != null;
	}

	@Override
	protected final boolean retainsInstance() {
		return true;
	}
}
