package com.allevan.android.goevent.modules.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.AudioBaseActivity;
import com.allevan.android.goevent.goframework.data.TextManager;

/**
 * Base for audio player screens built from one skeleton layout with up to three stubbed zones;
 * subclasses choose the zone layouts.
 */
public abstract class AbstractAudioPlayerFragment extends AudioBaseActivity {
	
	//Views
	protected View currentTrackZone;
	private View tracksZone;
	private View streamingServiceZone;
	
	//Broadcast receiver
	private final BroadcastReceiver playbackReceiver = new AudioPlaybackReceiver(this);
	
	protected final BroadcastReceiver getPlaybackReceiver() {
		return playbackReceiver;
	}
	
	@Override
	public final boolean shouldSetBackground() {
		return false;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.audioplayer_skeleton, container, false);
		
		// The current track zone is mandatory; a value of zero or less fails fast instead of
		// leaving an empty stub.
		final int currentZoneLayout = getCurrentTrackLayout();
		if (currentZoneLayout <= 0) {
			throw new IllegalArgumentException("Your fragment need to have a currentZoneLayout!!!");
		}
		
		ViewStub stub = (ViewStub) rootView.findViewById(R.id.audioplayer_current_track_zone);
		stub.setLayoutResource(currentZoneLayout);
		
		currentTrackZone = stub.inflate();
			
		//Tracks layout
		final int tracksLayout = getTracksLayout();
		// Optional zones stay null when not inflated, so later code must null-check tracksZone and
		// streamingServiceZone.
		if (tracksLayout > 0) {
			stub = (ViewStub) rootView.findViewById(R.id.audioplayer_tracks_zone);
			stub.setLayoutResource(tracksLayout);
			
			tracksZone = stub.inflate();
		}
		
		final int streamingServiceLayout = getStreamingServiceLayout();
		if (streamingServiceLayout > 0) {
			stub = (ViewStub) rootView.findViewById(R.id.audioplayer_streaming_service_zone);
			stub.setLayoutResource(streamingServiceLayout);
			
			streamingServiceZone = stub.inflate();
		}
		
		return rootView;
	}
		
	/**
	 * Hides every inflated zone and swaps in the error layout. ViewStub.inflate removes the stub
	 * from the hierarchy, so a second call finds no stub and inflates nothing more.
	 */
	protected final void showErrorState(final Context context) {
		if (getView() != null) {			
			if (streamingServiceZone != null) streamingServiceZone.setVisibility(View.GONE);
			if (currentTrackZone != null) currentTrackZone.setVisibility(View.GONE);
			if (tracksZone != null) tracksZone.setVisibility(View.GONE);
			
			View stub = getView().findViewById(R.id.audioplayer_error);
	        if (stub != null) {
	        	((ViewStub) stub).setLayoutResource(isFullScreen() ? R.layout.audioplayer_full_error : R.layout.audioplayer_popup_error);
	        	stub = ((ViewStub) stub).inflate();
	        	
	        	((TextView)stub.findViewById(R.id.audioplayer_modal_error_title)).setText(TextManager.getInstance(context).getText(101105));				
				((TextView)stub.findViewById(R.id.audioplayer_modal_error_subtitle)).setText(TextManager.getInstance(context).getText(101106));
	        }
		}
		
		// Playback is stopped even when the view is already gone.
		if (audio != null) audio.stopPlayback(getSherlockActivity());
	}
	
	public abstract boolean isFullScreen();
	
	/**
	 * Returns the layout of the current track zone; it must be a positive resource id
	 */
	protected abstract int getCurrentTrackLayout();
	
	/**
	 * Returns the layout of the tracks zone, or a value <= 0 for none
	 */
	protected abstract int getTracksLayout();
	
	/**
	 * Returns the layout of the streaming service zone, or a value <= 0 for none
	 */
	protected abstract int getStreamingServiceLayout();
	
	/**
	 * Callback when playback changed
	 * @param state
	 * @param index
	 */
	protected abstract void onPlaybackStateChanged(int state, int index);
	
	/**
	 * Callback when playback progress
	 * @param index
	 * @param extras
	 */
	protected abstract void onPlaybackProgress(int index, Bundle extras);
		
	/**
	 * Callback to know when the playback has been updated and needs to be refresh
	 */
	protected abstract void onPlaybackUpdated();
}
