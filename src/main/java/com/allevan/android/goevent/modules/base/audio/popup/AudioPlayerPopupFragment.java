/*
 * Shows a compact audio player in a popup: a play button, a loading line, and the current track's
 * title, subtitles and image, with no track list or streaming zone. The base class builds the
 * view. The popup listens for playback broadcasts only between onPopupShown and onPopupHidden, and
 * requestAutoPlay defers that start until the activity exists. State broadcasts switch the button
 * and the loading and info zones, while progress broadcasts turn the elapsed position into a
 * percentage on the button.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.FragmentOptions;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.widget.AudioPlayerButton;
import com.allevan.android.goevent.goframework.widget.PlaybackState;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlayerFragment;

import greendroid.widget.AsyncImageView;

public final class AudioPlayerPopupFragment extends AbstractAudioPlayerFragment implements FragmentOptions {

	/**
	 * Set by requestAutoPlay and consumed once in onActivityCreated.
	 */
	private boolean playRequested = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View result = super.onCreateView(inflater, container, savedInstanceState);

		((TextView) result.findViewById(R.id.audioplayer_current_track_zone_loading)).setText(TextManager.getInstance(
				getActivity()).getText(110));
		((AudioPlayerButton) result.findViewById(R.id.audioplayer_current_track_zone_player_button))
				.setOnClickListener(new PlayClickListener(this));
		// The action bar zone of the layout is hidden in this compact player.
		result.findViewById(R.id.audioplayer_current_track_zone_action_bar).setVisibility(View.GONE);

		return result;
	}

	public final void requestAutoPlay() {
		playRequested = true;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A show requested before the activity was created runs here, once the view exists, and
		// the flag is reset so a later onActivityCreated does not start it again.
		if (playRequested == true) {
			onPopupShown();
			playRequested = false;
		}
	}

	@Override
	public final void onPopupShown() {
		// The current state is pushed right after registering, with program -1, so the button and
		// zones match playback before the next broadcast arrives.
		registerAudioReceiver(getPlaybackReceiver(), true);
		onPlaybackStateChanged(audio.getProgress(), -1);
		setReady();
	}

	@Override
	public final void onPopupHidden() {
		// Undoes onPopupShown: the receiver is removed and the ready flag cleared.
		unregisterAudioReceiver(getPlaybackReceiver());
		clearReady();
	}

	@Override
	protected final int getCurrentTrackLayout() {
		return R.layout.audioplayer_popup_current_track_zone_little;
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
	protected final void onPlaybackStateChanged(int state, int program) {

		// Broadcasts can arrive after the fragment has lost its activity or view, and every branch
		// below needs the view.
		if (getActivity() == null || getView() == null) {
			return;
		}

		final AudioPlayerButton playButton = ((AudioPlayerButton) getView().findViewById(
				R.id.audioplayer_current_track_zone_player_button));
		GOAudioTrackItem currentTrack = audio.getCurrentTrack();

		switch (state) {
			// Case 3 shows a toast and then falls into case 0, so it ends with the same stopped
			// look: the play button, loading hidden and track info shown.
			case 3:
				if (getActivity() != null) {
					android.support.v4.content.GoeventUtils.showShortToast(getActivity(),
							TextManager.getInstance(getActivity()).getText(101105), 0);
				}
				// falls through to show the stopped state
			case 0:
				playButton.setState(PlaybackState.Play);
				getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
				getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
				break;

			case 1:
				// Case 1 shows Pause only while audio reports a playing state, and Stop otherwise.
				if (audio.isPlayingState()) {
					playButton.setState(PlaybackState.Pause);
				}
				else {
					playButton.setState(PlaybackState.Stop);
				}
				getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.GONE);
				getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.VISIBLE);
				break;

			case 2:
				playButton.setState(PlaybackState.Loading);
				getView().findViewById(R.id.audioplayer_current_track_zone_loading).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.audioplayer_current_track_zone_track_infos).setVisibility(View.GONE);
				break;

			default:
				break;
		}

		// Track texts and the image are refreshed on every state change, even for unknown states
		// that change nothing above.
		if (currentTrack != null) {
			((TextView) getView().findViewById(R.id.audioplayer_current_track_zone_title)).setText(currentTrack.getTitle());
			((TextView) getView().findViewById(R.id.audioplayer_current_track_zone_subtitle)).setText(currentTrack.getSubtitle());
			((TextView) getView().findViewById(R.id.audioplayer_current_track_zone_subtitle2)).setText(currentTrack.getDetail());
			((AsyncImageView) getView().findViewById(R.id.audioplayer_current_track_zone_image)).setUrl(currentTrack.getImageUrl());
		}
	}

	@Override
	protected final void onPlaybackProgress(int progress, Bundle extras) {
		if (getActivity() == null || getView() == null) {
			return;
		}

		final AudioPlayerButton playButton = ((AudioPlayerButton) getView().findViewById(
				R.id.audioplayer_current_track_zone_player_button));
		GOAudioTrackItem currentTrack = audio.getCurrentTrack();

		if (currentTrack != null) {
			// The progress argument is replaced by the PROGRESS extra, which defaults to 0.
			progress = extras.getInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", 0);
			long duration = currentTrack.getDuration();

			// A zero or negative duration skips the update rather than divide by it. For example,
			// progress 30000 and duration 120000 give the button 30000*100/120000 = 25.
			if (duration > 0) {
				playButton.setProgress((int) ((progress * 100) / duration));
			}
		}
	}

	@Override
	protected final void onPlaybackUpdated() {}

	@Override
	protected final String getMetricsName() {
		return "/media/player/popup";
	}

	@Override
	public final boolean isFullScreen() {
		return false;
	}

}
