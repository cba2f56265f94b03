/*
 * Checks the main screen's bottom player widget with the audio service bound. Its button plays and
 * stops the configured radio, which the test follows through AudioController's state. Tapping the
 * strip opens the full player as a modal activity.
 */
package com.allevan.android.goevent.modules.base.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioService;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioWidgetFragmentTest {

	/** The widget's button starts the configured Deezer radio, stops it, and the strip opens the full player. */
	@Test
	public void widgetStartsAndStopsRadioAndOpensPlayer() {
		GOMainMobileActivity activity = AppDriver.start();
		// The audio service is bound before the first tap, so the play request has a service to
		// reach.
		AppDriver.bind(GOAudioService.class);
		View widget = activity.findViewById(R.id.bottom_player);
		View button = widget.findViewById(R.id.audioplayer_current_track_zone_player_button);

		// AppDriver.idle runs the queued playback work before each state check.
		button.performClick();
		AppDriver.idle();
		assertTrue(AudioController.isPlayingState());
		assertTrue(AppDriver.shows(widget, "North Wind"));

		button.performClick();
		AppDriver.idle();
		assertFalse(AudioController.isPlayingState());
		assertEquals(0, AudioController.getProgress());

		// The support library wraps the fragment's view; a tap lands on the strip inside.
		((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.bottom_player).getView()).getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GOBlurModalOneFragmentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(AudioPlayerFragment.class, started.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
	}
}
