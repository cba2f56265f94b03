/*
 * Plays the audio music quiz from start to finish in the main activity. The @Before method starts
 * the app, binds the audio service and opens the quiz. Tests answer six questions right, wrong or
 * by timeout, and check the points per question, the running total, the stored best score, the
 * share text and the contest page. Another test checks the error shown for a playlist too short to
 * make a quiz. loadQuestion polls until the first answer button can be tapped, and answer picks a
 * button by comparing each name with the subtitle of the track AudioController reports as playing.
 */
package com.allevan.android.goevent.modules.musicquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioService;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MusicQuizTest {

	private GOMainMobileActivity activity;
	private View root;

	@Before
	public void openQuiz() throws Exception {
		activity = AppDriver.start();
		AppDriver.bind(GOAudioService.class);
		AppDriver.open(activity, "quizaudio");
		AppDriver.services();
		root = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	@Test
	public void quizPlaysSixQuestionsScoresAndOffersShareAndContest() throws Exception {
		assertTrue(AppDriver.shows(root, "Sea Breeze Festival music quiz"));
		root.findViewById(R.id.quiz_welcome_button).performClick();
		int total = 0;
		for (int question = 1; question <= 6; question++) {
			loadQuestion();
			assertTrue(AppDriver.shows(root, question + "/6"));
			// The clock moves on by idle(3) before the countdown is read, so the points depend on
			// what is left at that moment.
			AppDriver.idle(3);
			int left = Integer.parseInt(((TextView) root.findViewById(R.id.quiz_countdown)).getText().toString());
			answer(true);
			// A right answer scores 40 plus 2 for each unit left on the countdown; with 27 left
			// that is 40 + 54 = 94.
			total += 40 + 2 * left;
			assertTrue(AppDriver.shows(root, (40 + 2 * left) + " points"));
			assertEquals(String.valueOf(total), ((TextView) root.findViewById(R.id.quiz_score_total_score)).getText().toString());
			root.findViewById(R.id.quiz_next).performClick();
		}
		AppDriver.idle();
		assertTrue(AppDriver.shows(root, "Your score"));
		// The 600 maximum matches six answers each given with 30 left: 6 × (40 + 2 × 30).
		assertTrue(AppDriver.shows(root, "Best score: " + total + " / 600"));
		// The best score is stored in the goevent shared preferences under best_quiz_score.
		assertEquals(total, RuntimeEnvironment.getApplication().getSharedPreferences("goevent", Context.MODE_PRIVATE)
				.getInt("best_quiz_score", 0));
		assertTrue(root.findViewById(R.id.share_twitter).isShown());
		root.findViewById(R.id.share_facebook).performClick();
		// The share message sits in a bundle extra of the started intent, not directly on the
		// intent.
		assertEquals("I scored " + total + " points at the music quiz of Sea Breeze Festival!", shadowOf(activity).getNextStartedActivity()
				.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getString("com.allevan.android.goevent.extra.ARGS_MESSAGE"));

		root.findViewById(R.id.game_contest).performClick();
		GOOneFragmentActivity contest = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), GOOneFragmentActivity.class);
		WebView page = (WebView) contest.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(page);
		// The contest page's finish callback is run by hand, and the last URL loaded after it must
		// hold the total between single quotes.
		shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
		assertTrue(shadow.getLastLoadedUrl().contains("'" + total + "'"));
	}

	@Test
	public void wrongAnswersAndTimeoutsScoreNothingAndAWorseGameKeepsTheBest() throws Exception {
		// A stored best of 500 is seeded so this all-zero game has to leave it in place.
		RuntimeEnvironment.getApplication().getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt("best_quiz_score", 500).commit();
		root.findViewById(R.id.quiz_welcome_button).performClick();
		for (int question = 1; question <= 6; question++) {
			loadQuestion();
			if (question == 1) {
				// idle(31) on question 1 lets the countdown run out with no answer; the timed-out
				// question scores 0 and still shows the next button.
				AppDriver.idle(31);
				assertTrue(AppDriver.shows(root, "0 points"));
				assertTrue(root.findViewById(R.id.quiz_next).isShown());
			} else {
				answer(false);
				assertTrue(AppDriver.shows(root, "0 points"));
			}
			assertEquals("0", ((TextView) root.findViewById(R.id.quiz_score_total_score)).getText().toString());
			root.findViewById(R.id.quiz_next).performClick();
		}
		AppDriver.idle();
		assertTrue(AppDriver.shows(root, "Best score: 500 / 600"));
		// The vibrator is expected to have been run for 1000 ms during this game.
		assertEquals(1000, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Retry returns to the welcome screen, and the new game counts from question 1 again.
		root.findViewById(R.id.game_retry).performClick();
		assertTrue(root.findViewById(R.id.quiz_welcome_button).isShown());
		root.findViewById(R.id.quiz_welcome_button).performClick();
		loadQuestion();
		assertTrue(AppDriver.shows(root, "1/6"));
	}

	@Test
	public void aOneTrackPlaylistCannotMakeAQuizAndShowsTheQuizMessageAndImage() throws Exception {
		SQLiteDatabase db = DatabaseHelper.getInstance(activity).getDatabase();
		// The quiz playlist in the configuration table is swapped for one this test expects to be
		// too short; the finally block puts the other URL back even if an assertion fails.
		db.execSQL("UPDATE AppConfiguration SET value = ? WHERE config_key = 'music_quiz_url'", new Object[] {"http://www.deezer.com/playlist/1000102"});
		try {
			((GoeventApplication) activity.getApplication()).initManagers();
			AppDriver.open(activity, "quizaudio");
			AppDriver.services();
			root = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
			root.findViewById(R.id.quiz_welcome_button).performClick();
			View error = root.findViewById(R.id.error);
			assertTrue(AppDriver.shows(error, "The quiz could not be loaded."));
			assertNotNull(((ImageView) error.findViewById(R.id.gci_empty_image)).getDrawable());
		} finally {
			db.execSQL("UPDATE AppConfiguration SET value = ? WHERE config_key = 'music_quiz_url'", new Object[] {"http://www.deezer.com/playlist/1000001"});
		}
	}

	private void loadQuestion() throws InterruptedException {
		View answers = root.findViewById(R.id.artist_1);
		// Polls up to 200 times, 10 ms apart (about 2 s), running AppDriver.idle(0) between tries,
		// until the first answer is shown and clickable; when time runs out it returns quietly and
		// the following assertions fail.
		for (int i = 0; i < 200 && !(answers.isShown() && answers.isClickable()); i++) {
			Thread.sleep(10);
			AppDriver.idle(0);
		}
	}

	private void answer(boolean right) {
		String playing = AudioController.getCurrentTrack().getSubtitle();
		int[] names = { R.id.artist_name_1, R.id.artist_name_2, R.id.artist_name_3, R.id.artist_name_4 };
		int[] answers = { R.id.artist_1, R.id.artist_2, R.id.artist_3, R.id.artist_4 };
		for (int i = 0; i < 4; i++) {
			// Comparing the match with right picks the playing artist for a right answer, or the
			// first other name for a wrong one; if no name fits, nothing is clicked.
			if (playing.equals(((TextView) root.findViewById(names[i])).getText().toString()) == right) {
				root.findViewById(answers[i]).performClick();
				return;
			}
		}
	}
}
