/*
 * Unit tests for MusicQuizController without any UI. The test class is itself the QuizListener and
 * records each callback as a string in events, so the order of callbacks can be compared as a
 * list. quiz() builds a controller over tracks with the given titles, all with one playlist URL
 * and one session id. send() feeds the controller's receiver an intent shaped like an
 * audio-service broadcast, with a status, a session id and a progress.
 */
package com.allevan.android.goevent.modules.musicquiz.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.musicquiz.QuizListener;
import com.allevan.android.goevent.modules.musicquiz.QuizRound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicQuizControllerTest implements QuizListener {

	private static final String URL = "http://www.deezer.com/playlist/1000001";
	/**
	 * The session id the controller is built with; broadcasts that carry any other id must be
	 * ignored.
	 */
	private static final int SESSION = AudioSourceFactory.idForUrl(URL);

	private final List<String> events = new ArrayList<String>();

	@Test
	public void aRoundNeedsFourTracksWithDistinctTitles() throws Exception {
		// Three titles, and five tracks with only three distinct titles, must both throw on
		// startRound.
		for (MusicQuizController quiz : Arrays.asList(quiz("a", "b", "c"), quiz("a", "b", "c", "c", "b"))) {
			try {
				quiz.startRound();
				fail();
			} catch (Exception expected) {
			}
		}
		MusicQuizController quiz = quiz("a", "b", "c", "d", "d");
		quiz.startRound();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			titles.add(quiz.getRound().getTrack(i).getTitle());
		}
		// The four tracks of the round must have four distinct titles, so at most one of the two d
		// tracks is chosen.
		assertEquals(4, titles.stream().distinct().count());
	}

	@Test
	public void onlyThePlayerEventsOfTheQuizSessionDriveTheRound() throws Exception {
		MusicQuizController quiz = quiz("a", "b", "c", "d");
		quiz.startRound();
		// Broadcasts for another session, even with a large progress value, must leave events
		// empty.
		send(quiz, "PLAYBACK_STATE_CHANGED", 1, SESSION + 1, 0);
		send(quiz, "PLAYBACK_PROGRESS", 5, SESSION + 1, 31000);
		assertEquals(Arrays.asList(), events);
		send(quiz, "PLAYBACK_STATE_CHANGED", 1, SESSION, 0);
		// With the quiz's session, the state change yields loaded, progress 12500 yields state 12,
		// and progress 30500 yields finished.
		send(quiz, "PLAYBACK_PROGRESS", 5, SESSION, 12500);
		send(quiz, "PLAYBACK_PROGRESS", 5, SESSION, 30500);
		assertEquals(Arrays.asList("loaded", "state 12", "finished"), events);
	}

	@Test
	public void aTrackThatFailsIsReplacedByAnotherOfTheRoundUntilNoneIsLeft() throws Exception {
		MusicQuizController quiz = quiz("a", "b", "c", "d");
		quiz.startRound();
		List<Integer> played = new ArrayList<Integer>();
		played.add(quiz.getRound().getSelectedIndexes()[0]);
		for (int i = 0; i < 3; i++) {
			// For the quiz's session, a status 3 then a status 0 moves the round to another of its
			// tracks without any listener call; after three such swaps all four tracks have been
			// selected.
			send(quiz, "PLAYBACK_STATE_CHANGED", 3, SESSION, 0);
			send(quiz, "PLAYBACK_STATE_CHANGED", 0, SESSION, 0);
			played.add(quiz.getRound().getSelectedIndexes()[0]);
		}
		assertEquals(4, played.stream().distinct().count());
		assertEquals(Arrays.asList(), events);
		// A further status 3 with no unplayed track left produces the restarted callback.
		send(quiz, "PLAYBACK_STATE_CHANGED", 3, SESSION, 0);
		assertEquals(Arrays.asList("restarted"), events);
	}

	private MusicQuizController quiz(String... titles) {
		ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>();
		for (String title : titles) {
			// All tracks share the URL, so only the titles tell them apart.
			GOAudioTrackItem track = new GOAudioTrackItem(AudioType.AudioTypeDeezerPlaylist, URL);
			track.setTitle(title);
			tracks.add(track);
		}
		MusicQuizController quiz = new MusicQuizController(tracks, SESSION);
		quiz.setListener(this);
		return quiz;
	}

	/** What the audio service broadcasts. */
	private static void send(MusicQuizController quiz, String action, int status, int id, int progress) {
		// The progress is nested in a bundle extra rather than put on the intent itself, under the
		// same gcframework prefix as the action and other extras.
		Intent intent = new Intent("com.allevan.android.goevent.gcframework.audio.action." + action);
		intent.putExtra("com.allevan.android.goevent.gcframework.audio.STATUS", status);
		intent.putExtra("com.allevan.android.goevent.gcframework.audio.ID", id);
		Bundle extras = new Bundle();
		extras.putInt("com.allevan.android.goevent.gcframework.audio.PROGRESS", progress);
		intent.putExtra("com.allevan.android.goevent.gcframework.audio.BUNDLE", extras);
		// The receiver is called directly, so no broadcast registration is needed.
		quiz.getReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	@Override
	public void onQuizStarted() {
		events.add("started");
	}

	@Override
	public void onQuizStateChanged(int newState) {
		events.add("state " + newState);
	}

	@Override
	public void onQuestionLoaded(QuizRound question) {
		events.add("loaded");
	}

	@Override
	public void onQuizFinished() {
		events.add("finished");
	}

	@Override
	public void onQuizRestarted() {
		events.add("restarted");
	}
}
