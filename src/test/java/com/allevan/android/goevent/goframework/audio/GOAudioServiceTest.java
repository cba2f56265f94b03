/*
 * Exercises the audio service through the screens and through AudioController. One test taps a
 * discover cell's player button and checks that the track plays and that both the cell and the
 * bottom player reflect it. The other queues two tracks directly and checks that the queue
 * advances, then stops. Both start the main activity and bind GOAudioService before acting.
 */
package com.allevan.android.goevent.goframework.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audio service that plays what the screens queue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class GOAudioServiceTest {

	/** The cell of the discover grid that shows the title. */
	static View cell(View view, String title) {
		// The text must match exactly, and the cell is taken to be the grandparent of that text
		// view, so changing the cell layout's depth breaks the lookup.
		if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
			return (View) view.getParent().getParent();
		}
		// Depth-first, and the first match wins; it returns null when no view has the text, and
		// the caller's findViewById then throws.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View cell = cell(((ViewGroup) view).getChildAt(i), title);
			if (cell != null) {
				return cell;
			}
		}
		return null;
	}

	@Test
	public void trackQueuedFromDiscoverPlaysAndItsStateUpdatesThePlayerButtons() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.bind(GOAudioService.class);
		AppDriver.open(activity, "discover");
		View button = cell(activity.findViewById(R.id.content_frame), "DJ Tramuntana").findViewById(R.id.player_button);
		button.performClick();
		// Runs the services so the queued track actually starts before the checks.
		AppDriver.services();

		assertEquals("North Wind", AudioController.getCurrentTrack().getTitle());
		// Once loading is over, the spinner is hidden and the button image is shown.
		assertEquals(View.INVISIBLE, button.findViewById(R.id.progress_indicator).getVisibility());
		ImageView image = (ImageView) button.findViewById(R.id.button);
		assertEquals(View.VISIBLE, image.getVisibility());
		// Robolectric's shadow bitmap records the resource it was decoded from, which pins the
		// image to the pause icon.
		assertEquals(R.drawable.discover_featureditem_button_pause,
				shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
		assertEquals("North Wind", ((TextView) activity.findViewById(R.id.bottom_player)
				.findViewById(R.id.audioplayer_current_track_zone_title)).getText().toString());
	}

	static GOAudioTrackItem track(long id, String title) {
		// All tracks share one audio type and URL; only the id and title set below tell them
		// apart.
		GOAudioTrackItem track = new GOAudioTrackItem(AudioType.AudioTypeDeezerPlaylist, "http://www.deezer.com/playlist/1000002");
		track.setId(id);
		track.setTitle(title);
		return track;
	}

	@Test
	public void endOfATrackPlaysTheNextOfTheQueueAndTheEndOfTheLastStops() {
		AppDriver.start();
		AppDriver.bind(GOAudioService.class);
		AudioController.playQueue(new ArrayList<GOAudioTrackItem>(Arrays.asList(track(2000001, "Harbour Lights"),
				track(2000002, "Paper Skies"))), 0, new Bundle());
		AppDriver.idle();
		assertEquals("Harbour Lights", AudioController.getCurrentTrack().getTitle());
		// Each idle(30) must carry playback past the end of the current track. The first moves to
		// the second track, and the second ends the queue, leaving playback stopped with progress
		// 0.
		AppDriver.idle(30);
		assertEquals("Paper Skies", AudioController.getCurrentTrack().getTitle());
		assertTrue(AudioController.isPlayingState());
		AppDriver.idle(30);
		assertFalse(AudioController.isPlayingState());
		assertEquals(0, AudioController.getProgress());
	}
}
