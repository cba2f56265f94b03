package com.allevan.android.goevent.goframework.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.audio.deezer.ArtistRadioAudioPlayer;
import com.allevan.android.goevent.goframework.audio.deezer.RadioAudioPlayer;
import com.allevan.android.goevent.goframework.audio.deezer.TrackAudioPlayer;
import com.allevan.android.goevent.goframework.audio.mediaplayer.LocalAudioPlayer;

import java.util.ArrayList;

/**
 * Plays a queue of {@link GOAudioTrackItem}s in the background, each with the player of its kind:
 * the Deezer players for Deezer tracks and radios, the media player for the others. The states of
 * the players are broadcast to the app; a completed track is followed by the next one.
 */
public class GOAudioService extends Service implements AudioPlayerListener {
	ArrayList<GOAudioTrackItem> queue = new ArrayList<GOAudioTrackItem>();
	int position;
	BaseAudioPlayer player;
	/** The last state of the player, progress aside. */
	int state;
	private boolean paused;
	private final AudioServiceBinder binder = new AudioServiceBinder(this);
	private LocalAudioPlayer localPlayer;
	private TrackAudioPlayer trackPlayer;
	private RadioAudioPlayer radioPlayer;
	private ArtistRadioAudioPlayer artistRadioPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.stop();
		}
		super.onDestroy();
	}

	GOAudioTrackItem getCurrentTrack() {
		return position < queue.size() ? queue.get(position) : null;
	}

	boolean isCurrent(GOAudioTrackItem track) {
		GOAudioTrackItem current = getCurrentTrack();
		return current != null && track != null && current.getId() == track.getId()
				&& current.getDeezerId() == track.getDeezerId() && TextUtils.equals(current.getStreamUrl(), track.getStreamUrl());
	}

	void playQueue(ArrayList<GOAudioTrackItem> tracks, int start) {
		queue = new ArrayList<GOAudioTrackItem>(tracks);
		play(start);
	}

	/**
	 * Plays the track at index of the queue.
	 */
	void play(int index) {
		position = index;
		paused = false;
		GOAudioTrackItem track = getCurrentTrack();
		if (track == null) {
			return;
		}
		BaseAudioPlayer next = playerFor(track.getAudioType());
		if (player != null && player != next) {
			player.stop();
		}
		player = next;
		player.listener = this;
		try {
			player.play(this, track);
		} catch (Exception e) {
			onStateChanged(3, track.getId(), Bundle.EMPTY);
		}
	}

	void pause() {
		if (player == null) {
			return;
		}
		if (state == 1) {
			player.pause();
			// A player that cannot pause is stopped.
			if (player.isPlaying()) {
				player.stop();
			} else {
				paused = true;
			}
		} else if (state == 2) {
			player.stop();
		}
	}

	void togglePlayPause() {
		// A paused player may still be in state 1, as not every player reports its pause.
		if (paused) {
			paused = false;
			player.resume();
		} else if (state == 1 || state == 2) {
			pause();
		} else {
			play(position);
		}
	}

	private BaseAudioPlayer playerFor(AudioType type) {
		if (type == AudioType.AudioTypeDeezerPlaylist) {
			if (trackPlayer == null) {
				trackPlayer = new TrackAudioPlayer(getApplication());
			}
			return trackPlayer;
		} else if (type == AudioType.AudioTypeDeezerLive) {
			if (radioPlayer == null) {
				radioPlayer = new RadioAudioPlayer(getApplication());
			}
			return radioPlayer;
		} else if (type == AudioType.AudioTypeDeezerArtistLive) {
			if (artistRadioPlayer == null) {
				artistRadioPlayer = new ArtistRadioAudioPlayer(getApplication());
			}
			return artistRadioPlayer;
		}
		if (localPlayer == null) {
			localPlayer = new LocalAudioPlayer(false);
		}
		return localPlayer;
	}

	/**
	 * Broadcasts the player's state; a completed track is followed by the next one of the queue.
	 */
	@Override
	public void onStateChanged(int newState, int trackId, Bundle extras) {
		if (newState == 6) {
			if (position < queue.size() - 1) {
				play(position + 1);
				return;
			}
			newState = 0;
		}
		if (newState != 5) {
			state = newState;
		}
		Intent intent = new Intent(newState == 5 ? "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_PROGRESS"
				: "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED");
		intent.addCategory(getPackageName());
		intent.addCategory("com.allevan.android.goevent.gcframework.audio.category.AUDIO_SERVICE");
		intent.setPackage(getPackageName());
		intent.putExtra("com.allevan.android.goevent.gcframework.audio.STATUS", newState);
		intent.putExtra("com.allevan.android.goevent.gcframework.audio.ID", trackId);
		intent.putExtra("com.allevan.android.goevent.gcframework.audio.BUNDLE", extras);
		sendBroadcast(intent);
	}
}
