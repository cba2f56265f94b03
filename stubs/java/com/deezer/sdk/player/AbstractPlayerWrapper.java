// Stand-in for the Deezer SDK's AbstractPlayerWrapper (streaming service, not rebuilt; SDK not
// served). A player loads its tracks through the API stand-in, then plays them one after the other
// without sound: a main-thread timer moves the position, reports it to the progress listeners every
// progress interval, and ends each track after its duration (30 s when it has none). States go
// STARTED -> INITIALIZING -> PLAYING (<-> PAUSED) -> PLAYBACK_COMPLETED, and STOPPED, RELEASED.
package com.deezer.sdk.player;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.PlayerListener;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlayerWrapper {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final DeezerConnect connect;
	private final List<PlayerListener> playerListeners = new ArrayList<PlayerListener>();
	private final List<OnPlayerProgressListener> progressListeners = new ArrayList<OnPlayerProgressListener>();
	private long progressInterval = 1000;
	private PlayerState state = PlayerState.STARTED;
	private List<Track> tracks = new ArrayList<Track>();
	private int index;
	private long position;
	private long lastTick;
	private int session;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			position += now - lastTick;
			lastTick = now;
			Track track = tracks.get(index);
			long duration = track.getDuration() > 0 ? track.getDuration() * 1000L : 30000L;
			if (position >= duration) {
				position = duration;
			}
			for (OnPlayerProgressListener listener : new ArrayList<OnPlayerProgressListener>(progressListeners)) {
				listener.onPlayerProgress(position);
			}
			if (state != PlayerState.PLAYING) {
				return;
			}
			if (position < duration) {
				MAIN.postDelayed(this, progressInterval);
				return;
			}
			state = PlayerState.PLAYBACK_COMPLETED;
			for (PlayerListener listener : listeners()) {
				listener.onTrackEnded(track);
			}
			if (state == PlayerState.PLAYBACK_COMPLETED && ++index < tracks.size()) {
				startTrack();
			} else if (state == PlayerState.PLAYBACK_COMPLETED) {
				for (PlayerListener listener : listeners()) {
					listener.onAllTracksEnded();
				}
			}
		}
	};

	/**
	 * The application and network checker are ignored and nothing is thrown in this stub, while
	 * the Deezer SDK's player uses the checker to decide on which networks it may stream.
	 */
	AbstractPlayerWrapper(Application application, DeezerConnect connect, WifiAndMobileNetworkStateChecker checker)
			throws DeezerError, TooManyPlayersExceptions {
		this.connect = connect;
	}

	public void addPlayerListener(PlayerListener listener) {
		playerListeners.add(listener);
	}

	public void addOnPlayerProgressListener(OnPlayerProgressListener listener) {
		if (!progressListeners.contains(listener)) {
			progressListeners.add(listener);
		}
	}

	public void removeOnPlayerProgressListener(OnPlayerProgressListener listener) {
		progressListeners.remove(listener);
	}

	public void setPlayerProgressInterval(long interval) {
		progressInterval = interval;
	}

	public PlayerState getPlayerState() {
		return state;
	}

	public void stop() {
		MAIN.removeCallbacks(tick);
		session++;
		if (state != PlayerState.RELEASED) {
			state = PlayerState.STOPPED;
		}
	}

	public void release() {
		stop();
		state = PlayerState.RELEASED;
		playerListeners.clear();
		progressListeners.clear();
	}

	void pauseTracks() {
		if (state == PlayerState.PLAYING) {
			MAIN.removeCallbacks(tick);
			position += SystemClock.uptimeMillis() - lastTick;
			state = PlayerState.PAUSED;
		}
	}

	void resumeTracks() {
		if (state == PlayerState.PAUSED) {
			state = PlayerState.PLAYING;
			lastTick = SystemClock.uptimeMillis();
			MAIN.postDelayed(tick, progressInterval);
		}
	}

	/** Loads the track list of the API path (one track, or the "data" array), then plays it. */
	void playTracks(final String path) {
		stop();
		state = PlayerState.INITIALIZING;
		final int current = session;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Exception failure = null;
				final List<Track> loaded = new ArrayList<Track>();
				try {
					JSONObject json = new JSONObject(connect.requestSync(new DeezerRequest(path, null)));
					JSONArray data = json.optJSONArray("data");
					for (int i = 0; data != null && i < data.length(); i++) {
						loaded.add(new Track(data.getJSONObject(i)));
					}
					if (data == null) {
						loaded.add(new Track(json));
					}
				} catch (Exception e) {
					failure = e;
				}
				final Exception error = failure;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (current != session) {
							return;
						}
						if (error != null) {
							state = PlayerState.STOPPED;
							fail(error);
						} else if (loaded.isEmpty()) {
							state = PlayerState.PLAYBACK_COMPLETED;
							for (PlayerListener listener : listeners()) {
								listener.onAllTracksEnded();
							}
						} else {
							tracks = loaded;
							index = 0;
							startTrack();
						}
					}
				});
			}
		}).start();
	}

	private void startTrack() {
		position = 0;
		lastTick = SystemClock.uptimeMillis();
		state = PlayerState.PLAYING;
		for (PlayerListener listener : listeners()) {
			listener.onPlayTrack(tracks.get(index));
		}
		if (state == PlayerState.PLAYING) {
			MAIN.postDelayed(tick, progressInterval);
		}
	}

	private void fail(Exception error) {
		for (PlayerListener listener : listeners()) {
			if (error instanceof DeezerError) {
				listener.onRequestDeezerError((DeezerError) error, null);
			} else if (error instanceof IOException) {
				listener.onRequestIOException((IOException) error, null);
			} else if (error instanceof JSONException) {
				listener.onRequestJSONException((JSONException) error, null);
			} else {
				listener.onRequestDeezerError(new DeezerError(error.toString(), error), null);
			}
		}
	}

	private List<PlayerListener> listeners() {
		return new ArrayList<PlayerListener>(playerListeners);
	}
}
