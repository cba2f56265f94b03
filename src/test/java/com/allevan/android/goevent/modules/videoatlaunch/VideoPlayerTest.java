/*
 * Checks the launch teaser screen. startTeaser launches the activity from the teaser intent
 * through AppDriver and keeps the shadow of its VideoView. Each test then calls the video's
 * listeners by hand to step it through preparing, finishing or failing. The spinner must show
 * until the prepared callback and be gone once the activity finishes.
 */
package com.allevan.android.goevent.modules.videoatlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.root.mobile.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	private VideoPlayerActivity player;
	private ShadowVideoView video;

	/**
	 * Both fields are set only here, so every test calls this first. The shadow exposes the URI
	 * and state handed to the view, and the listeners the activity registered on it.
	 */
	private void startTeaser() {
		player = AppDriver.launch(android.support.v4.content.GoeventUtils.getTeaserIntent(RuntimeEnvironment.getApplication(), false),
				VideoPlayerActivity.class);
		video = shadowOf((VideoView) player.findViewById(R.id.video));
	}

	@Test
	public void teaserPlaysWithASpinnerUntilPreparedAndClosesAtItsEnd() {
		startTeaser();
		assertTrue(video.getVideoURIString().endsWith("/festival/2014/teaser.m4v"));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertTrue(player.findViewById(R.id.progress_bar).isShown());
		// The listeners get null for the player, so these tests hold only while the activity's
		// listeners don't use that argument.
		video.getOnPreparedListener().onPrepared(null);
		assertFalse(player.findViewById(R.id.progress_bar).isShown());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		// A resource id of 0 means no enter animation is pending for the finish.
		assertEquals(0, shadowOf(player).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void teaserThatCannotPlayClosesWithoutTheSpinner() {
		startTeaser();
		// The error listener must report the error as handled by returning true, and must close
		// the activity without leaving the spinner visible.
		assertTrue(video.getOnErrorListener().onError(null, 1, 0));
		assertFalse(player.findViewById(R.id.progress_bar).isShown());
		assertTrue(player.isFinishing());
	}
}
