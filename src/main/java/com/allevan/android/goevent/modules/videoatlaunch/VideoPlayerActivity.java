/*
 * Plays the video whose URI arrives as the launching Intent's data, using a media controller, and
 * keeps its position across recreation. Each visible play session is timed through
 * AnalyticsTracker. onCreate wires the view and three listeners, onResume starts playback and
 * opens a timing, and onPause pauses and closes it, so each resume/pause pair brackets one timed
 * interval. The listener objects receive this activity and read its package-visible fields.
 */
package com.allevan.android.goevent.modules.videoatlaunch;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;

import java.util.Locale;

public class VideoPlayerActivity extends Activity {

	private VideoView videoView;
	ProgressBar progressBar;

	private String metricsPlatform = null;
	
	boolean animateOnFinish;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Defaults to true when the extra is absent.
		animateOnFinish = getIntent().getBooleanExtra("com.allevan.android.goevent.extra.ANIMATE_ON_FINISH", true);
		
		setContentView(R.layout.video_player);
		
		videoView = (VideoView) findViewById(R.id.video);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		final MediaController mediaController = new MediaController(this);
		
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(getIntent().getData());
		
		videoView.requestFocus();

		// Only non-null after recreation: seeks to the position stored by onSaveInstanceState, or
		// 0 if the key is missing.
		if(savedInstanceState != null) {
			videoView.seekTo(savedInstanceState.getInt("videoPosition", 0));
		}

		// The listener fields are set at construction, so they are already non-null here even
		// though they are declared further down.
		videoView.setOnErrorListener(errorListener);
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnCompletionListener(completionListener);
		
		metricsPlatform = getIntent().getStringExtra("com.allevan.android.goevent.extra.METRICS_PLATFORM");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the listener first means no completion callback reaches it once teardown has
		// begun.
		videoView.setOnCompletionListener(null);
		videoView.stopPlayback();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		
		// Metrics run only when a platform was given and a label can be formed, and the
		// METRICS_LABEL extra wins over the data URI's string form; for platform "tv" the category
		// becomes "media_video_tv".
		if(metricsPlatform != null && 
				(getIntent().getData() != null || 
				getIntent().hasExtra("com.allevan.android.goevent.extra.METRICS_LABEL"))) {
			String label;
			
			if(getIntent().hasExtra("com.allevan.android.goevent.extra.METRICS_LABEL")) {
				label = getIntent().getStringExtra("com.allevan.android.goevent.extra.METRICS_LABEL");
			} else {
				label = getIntent().getData().toString();
			}
			
			// Closes the timing opened in onResume with the same category, action and label, so
			// the two calls match.
			AnalyticsTracker.get(this).endTiming(String.format(Locale.US, "media_video_%s", metricsPlatform), "play", label);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		videoView.start();
		
		if(metricsPlatform != null && 
				(getIntent().getData() != null || 
				getIntent().hasExtra("com.allevan.android.goevent.extra.METRICS_LABEL"))) {
			String label;
			
			if(getIntent().hasExtra("com.allevan.android.goevent.extra.METRICS_LABEL")) {
				label = getIntent().getStringExtra("com.allevan.android.goevent.extra.METRICS_LABEL");
			} else {
				label = getIntent().getData().toString();
			}
			
			AnalyticsTracker.get(this).startTiming(String.format(Locale.US, "media_video_%s", metricsPlatform), "play", label);
			// Besides the timing, every resume counts as one "start" event, so returning to the
			// activity records another start.
			AnalyticsTracker.get(this).trackEvent(String.format(Locale.US, "media_video_%s", metricsPlatform), "start", label);
		}
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to seek to the same millisecond position after recreation.
		outState.putInt("videoPosition", videoView.getCurrentPosition());
	}

	private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
	
	private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
	
	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
	
}
