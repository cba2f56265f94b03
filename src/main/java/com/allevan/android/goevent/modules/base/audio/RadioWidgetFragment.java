/*
 * Shows a compact radio widget: a single current-track zone with a play button, title, subtitle,
 * loading view and logo, and no tracks or streaming-service zones. The inherited playback receiver
 * is registered in onPopupShown and unregistered in onPopupHidden, and each broadcast redraws the
 * button state, progress and texts. Small listener classes handle taps, swipes and the logo by
 * reading the package-private audio, audioType and radioUrl fields, which stay null until
 * onCreateView sets them.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.ColorStateBitmapDrawable;
import com.allevan.android.goevent.gcframework.widget.FragmentOptions;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.AudioPlayerButton;
import com.allevan.android.goevent.goframework.widget.PlaybackState;

public final class RadioWidgetFragment extends AbstractAudioPlayerFragment
		implements OnTouchListener, FragmentOptions {

	/**
	 * deferRefresh sets this flag when the popup-shown work has to wait; onActivityCreated then
	 * replays onPopupShown once and clears it.
	 */
	private boolean refreshPending = false;

	private GestureDetector gestureDetector;

	String radioUrl;

	AudioType audioType;

	// Listeners
	private OnClickListener playerButtonListener = new PlayerButtonClickListener(this);

	/**
	 * Both listeners are created with the fragment and attached to views in onCreateView.
	 */
	private OnClickListener openPlayerListener = new OpenPlayerClickListener(this);

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The base class inflates audioplayer_bottom into the current-track zone and skips the
		// other two zones, because their layouts here are -1.
		final View rootView = super.onCreateView(inflater, container, savedInstanceState);

		rootView.setOnClickListener(openPlayerListener);

		// Texts and listeners
		((TextView) rootView.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(TextManager.getInstance(getActivity())
				.getText(110));

		final AudioPlayerButton playerButton = ((AudioPlayerButton) rootView
				.findViewById(R.id.audioplayer_current_track_zone_player_button));
		playerButton.setOnClickListener(playerButtonListener);

		((TextView) rootView.findViewById(R.id.audioplayer_bottom_empty_text)).setText(TextManager.getInstance(getActivity())
				.getText(110001));

		updateTrackVisibility(rootView, true);

		final ImageView handle = (ImageView) rootView.findViewById(R.id.handle);
		handle.setImageResource(R.drawable.deezer_radio_widget_handle);
		handle.setOnTouchListener(this);

		final ImageView logo = (ImageView) rootView.findViewById(R.id.audioplayer_current_track_zone_image);
		logo.setImageDrawable(new ColorStateBitmapDrawable(getResources(), R.drawable.deezer_logo_radio_player));
		logo.setOnClickListener(new WidgetLogoClickListener(this));

		gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener(this));
		// The handle and the root view send touches to the same gesture detector, so an upward
		// fling on either one opens the player.
		rootView.setOnTouchListener(this);

		final ConfigManager configManager = ConfigManager.fromContext(getActivity());
		radioUrl = configManager.getString("radio_url");
		audioType = AudioType.AudioTypeDeezerLive;

		// A height of 0 with weight 1 lets the zone fill the space left in its parent; the cast
		// assumes that parent is a LinearLayout.
		currentTrackZone.getLayoutParams().height = 0;
		((LinearLayout.LayoutParams) currentTrackZone.getLayoutParams()).weight = 1f;

		return rootView;
	}

	/**
	 * true shows the empty-state text and hides title and subtitle; false does the opposite.
	 */
	private static void updateTrackVisibility(final View view, final boolean text) {
		view.findViewById(R.id.audioplayer_bottom_empty_text).setVisibility(text ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.audioplayer_current_track_zone_title).setVisibility(text ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.audioplayer_current_track_zone_subtitle).setVisibility(text ? View.GONE : View.VISIBLE);
	}

	public final void deferRefresh() {
		refreshPending = true;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (refreshPending) {
			onPopupShown();
			refreshPending = false;
		}
	}

	@Override
	public final void onPopupShown() {
		// Must be paired with onPopupHidden, which unregisters the same receiver.
		registerAudioReceiver(getPlaybackReceiver(), true);
		// Feeds the player's getProgress() value in as the state, with index -1, so the widget is
		// redrawn right away instead of waiting for the next broadcast.
		onPlaybackStateChanged(audio.getProgress(), -1);
		setReady();
	}

	@Override
	public final void onPopupHidden() {
		unregisterAudioReceiver(getPlaybackReceiver());
		clearReady();
	}

	@Override
	protected final int getCurrentTrackLayout() {
		return R.layout.audioplayer_bottom;
	}

	@Override
	protected final int getTracksLayout() {
		return -1;
	}

	@Override
	protected final int getStreamingServiceLayout() {
		return -1;
	}

	@Override
	protected final void onPlaybackStateChanged(final int state, final int index) {
		// Returns early without an activity or a view, since every step below looks up views.
		if (getActivity() == null || getView() == null) return;

		final AudioPlayerButton playerButton = ((AudioPlayerButton) getView().findViewById(R.id.audioplayer_current_track_zone_player_button));
		GOAudioTrackItem currentTrack = audio.getCurrentTrack();

		switch (state) {
		// State 3 shows a toast and then falls through into state 0, which resets the button to
		// Play and swaps the loading view for the track info.
		case 3:
			if (getActivity() != null) {
				android.support.v4.content.GoeventUtils.showShortToast(getActivity(),
						TextManager.getInstance(getActivity()).getText(101105), 0);
			}
		case 0:
			playerButton.setState(PlaybackState.Play);
			getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
			getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
			break;
		// State 1 shows Pause while the player reports a playing state and Stop otherwise; state 2
		// shows the loading view. Any other value updates only the texts below.
		case 1:
			if (audio.isPlayingState()) {
				playerButton.setState(PlaybackState.Pause);
			} else {
				playerButton.setState(PlaybackState.Stop);
			}
			getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
			getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
			break;
		case 2:
			playerButton.setState(PlaybackState.Loading);
			getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.GONE);
			break;
		}

		// Title and subtitle are refreshed on every call, whatever the state.
		if (currentTrack != null) {
			((TextView) getView().findViewById(R.id.audioplayer_current_track_zone_title)).setText(currentTrack.getTitle());
			((TextView) getView().findViewById(R.id.audioplayer_current_track_zone_subtitle)).setText(currentTrack.getSubtitle());
			updateTrackVisibility(getView(), false);
		} else {
			updateTrackVisibility(getView(), true);
		}
	}

	@Override
	protected final void onPlaybackProgress(final int index, final Bundle extras) {
		if (getActivity() == null || getView() == null) return;

		final AudioPlayerButton playerButton = ((AudioPlayerButton) getView().findViewById(R.id.audioplayer_current_track_zone_player_button));
		GOAudioTrackItem currentTrack = audio.getCurrentTrack();

		if (currentTrack != null) {
			int progress = extras.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);
			long duration = currentTrack.getDuration();
			// The bar shows a percentage of the duration: a progress of 45000 on a duration of
			// 180000 gives 45000 * 100 / 180000 = 25. A duration of 0 or less leaves the bar
			// unchanged.
			if (duration > 0) playerButton.setProgress((int) (progress * 100 / duration));
			// After 30 s of radio without a Deezer session, the main activity shows its Deezer
			// popup (once, see its "deezer_broadcast" receiver).
			if (progress >= 30000 && !AudioHelper.isPlaybackAllowed(getActivity(), AudioType.AudioTypeDeezerPlaylist)) {
				// Sent again on every progress update past that point for as long as playback
				// stays disallowed.
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("deezer_broadcast"));
			}
		}
	}

	@Override
	protected final String getMetricsName() {
		return "/media/player/popup";
	}

	/**
	 * Left empty, since the state-change callback already redraws the widget.
	 */
	@Override
	protected final void onPlaybackUpdated() {
	}

	@Override
	public final boolean isFullScreen() {
		return false;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Returns false so the touch is not consumed and the views' click listeners still fire.
		gestureDetector.onTouchEvent(event);
		return false;
	}
}
