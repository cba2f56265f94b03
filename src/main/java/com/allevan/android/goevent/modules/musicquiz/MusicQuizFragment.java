/*
 * Runs a six-question music quiz with a 30-second countdown per question. The flow starts with
 * getServiceIntent, which asks DeezerService for tracks using the URL argument. The loaded list
 * reaches onTertiaryLoad, which builds a MusicQuizController and registers its audio receiver.
 * From then on the controller drives the screen through the QuizListener callbacks
 * (onQuestionLoaded, onQuizStateChanged, onQuizFinished), and each callback ends in showStage, the
 * one place that sets what is visible for each stage. The stage field and the engine outlive the
 * views, so onCreateView can rebuild the layout and replay the current stage.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.drawables.DisabledBitmapDrawable;
import com.allevan.android.goevent.gcframework.util.ServiceCallbacks;
import com.allevan.android.goevent.gcframework.util.SoundEffect;
import com.allevan.android.goevent.gcframework.util.SoundPlayer;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.AudioBaseActivity;
import com.allevan.android.goevent.goframework.audio.AudioSourceFactory;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.goframework.util.TweetShare;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;
import com.allevan.android.goevent.modules.musicquiz.game.MusicQuizController;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Passes itself to every click listener it creates, and receives the quiz engine's events through
 * QuizListener.
 */
public class MusicQuizFragment extends AudioBaseActivity implements ServiceCallbacks, QuizListener {
	static final String TAG = MusicQuizFragment.class.getName();

	/**
	 * Stage values index the branches of showStage; STAGE_UNDEFINED and STAGE_WELCOME_DATA share
	 * one branch that shows the welcome texts with a loading spinner.
	 */
	private static final int STAGE_UNDEFINED = -1;
	private static final int STAGE_WELCOME_DATA = 0;
	private static final int STAGE_WELCOME = 1;
	static final int STAGE_CONNECTING = 2;
	private static final int STAGE_ACTIVE = 3;
	private static final int STAGE_QUESTION_VALIDATED = 4;
	private static final int STAGE_END_QUESTION = 5;
	private static final int STAGE_INTERMEDIATE_SCREEN = 6;
	static final int STAGE_ACTIVE_BETWEEN_QUESTIONS = 7;
	static final int STAGE_SCORE_LIST = 8;

	/**
	 * Holds the last value given to showStage, even while views is null, so onCreateView can
	 * redraw the same stage after the view is rebuilt.
	 */
	int stage = STAGE_UNDEFINED;

	MusicQuizController quizEngine;
	MusicQuizViews views;

	Vibrator vibrator;

	/**
	 * Set in onPause and cleared at the end of onResume, so resume() is only called for a pause
	 * that this screen itself caused.
	 */
	private boolean quizPaused = false;

	/**
	 * Remaining seconds of the current question, from 0 to 30; updateCountdown draws the elapsed
	 * part, so 12 remaining gives progress 18.
	 */
	int countdownSeconds = 30;

	/**
	 * Zero-based and shown as questionIndex + 1 out of 6; in this file it is only reset, by
	 * restartQuiz.
	 */
	int questionIndex = 0;

	/**
	 * Built once per onCreateView and shared by all stage branches, so restarting one animation
	 * also restarts it for every view using it.
	 */
	private AnimationSet animations = new AnimationSet();

	@Override
	public void onPause() {
		super.onPause();

		// quizEngine stays null until track data loads, so a pause on the welcome/loading screen
		// does nothing here.
		if (quizEngine != null) {
			// Clear the keep-screen-on flag from the activity's window
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Recorded even when the session is inactive; onResume checks the session state again
			// before acting on it.
			quizPaused = true;

			if (quizEngine.isSessionActive())
				quizEngine.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (quizEngine != null) {
			// Keep the screen on to prevent quiz disturbance
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			if (!quizEngine.isSessionActive() && (stage == STAGE_ACTIVE || stage == STAGE_ACTIVE_BETWEEN_QUESTIONS || stage == STAGE_CONNECTING)) {
				// If the quiz engine stopped during a round, reconnect it and time out the current question
				quizEngine.stopPlayback(getSherlockActivity());

				// onQuizFinished zeroes the countdown and, if the round is still unanswered,
				// submits -1 and shows the validated stage with the failure sound.
				onQuizFinished();
			} else if (quizPaused && (stage == STAGE_ACTIVE || stage == STAGE_ACTIVE_BETWEEN_QUESTIONS || stage == STAGE_CONNECTING)) {
				quizEngine.resume();
			}

			quizPaused = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (quizEngine != null) {
			// Paired with the registerAudioReceiver call in onTertiaryLoad; it is done before
			// stopping playback so no late broadcasts reach a released engine.
			unregisterAudioReceiver(quizEngine.getReceiver());

			if (quizEngine.isSessionActive())
				quizEngine.stopPlayback();

			quizEngine = null;
		}

		// Runs even when no engine was ever built; the same timing is also ended when the score
		// list is shown, so a finished game ends it twice.
		logPlayEvent();
	}

	private void logPlayEvent() {
		// Category resolves to "game_audioquiz" with action "play"; the "complete" event in
		// showStage uses the same category.
		AnalyticsTracker.get(getActivity()).endTiming(String.format(Locale.US, "game_%s", "audioquiz"), "play", null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept across view recreation because the field lives as long as this object, not the
		// view.
		if (vibrator == null)
			vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());

		// Slides the bottom text down by a dimension resource over one second; fillAfter keeps it
		// at the end position once STAGE_CONNECTING plays it.
		animations.bottomTextSlide = new TranslateAnimation(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.quizaudio_welcome_bottom_text));
		animations.bottomTextSlide.setDuration(1000);
		animations.bottomTextSlide.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.bottomTextSlide.setFillAfter(true);

		animations.topTextSlide = new TranslateAnimation(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.quizaudio_welcome_top_text));
		animations.topTextSlide.setDuration(1000);
		animations.topTextSlide.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.topTextSlide.setFillAfter(true);

		// Scales a slot to 110% around its centre; the validated and end stages play it on one
		// highlighted slot and answerZoomOut (90%) on the others.
		animations.answerZoomIn = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animations.answerZoomIn.setDuration(500);
		animations.answerZoomIn.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.answerZoomIn.setFillAfter(true);

		animations.answerZoomOut = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animations.answerZoomOut.setDuration(500);
		animations.answerZoomOut.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.anticipate_overshoot_interpolator));
		animations.answerZoomOut.setFillAfter(true);

		// Fades in over one second, then the single REVERSE repeat fades it back out, giving a
		// two-second flash of the round points.
		animations.pointsBlink = new AlphaAnimation(0.0f, 1.0f);
		animations.pointsBlink.setDuration(1000);
		animations.pointsBlink.setInterpolator(AnimationUtils.loadInterpolator(getActivity().getApplicationContext(), android.R.anim.accelerate_interpolator));
		animations.pointsBlink.setRepeatMode(Animation.REVERSE);
		animations.pointsBlink.setRepeatCount(1);
		animations.pointsBlink.setFillAfter(true);

		animations.slideUp = new TranslateAnimation(0, 0, 100, 0);
		animations.slideUp.setDuration(1000);

		// answersIn plays when a question appears; answersOut keeps its final frame because of
		// fillAfter, so answers stay faded out between questions.
		animations.answersIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.animation_in_quiz);
		animations.answersOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.animation_out_quiz);
		animations.answersOut.setFillAfter(true);

		views = new MusicQuizViews();

		// Not attached to the container here; the inflated root is returned from this method
		// instead.
		views.root = (FrameLayout) inflater.inflate(R.layout.musicquiz, container, false);

		// Needs views.root to exist and its background to be a TransitionDrawable, so it must come
		// after inflation.
		updateBackground();

		views.statefulView = (StatefulView) views.root.findViewById(R.id.stateful_view);
		views.statefulView.setErrorImage(R.drawable.design_general_empty);
		views.statefulView.setErrorText(textManager.getText(103302));

		views.gameScreen = views.root.findViewById(R.id.quiz_game);

		views.scoreScreen = views.root.findViewById(R.id.game_score);

		// Only a fresh creation hides the error view here; in other cases showStage hides it on
		// its next call if it is visible.
		if (savedInstanceState == null)
			views.statefulView.setVisibility(View.GONE);

		views.bottomText = (TextView) views.root.findViewById(R.id.quiz_text_bottom);

		// The two texts are joined by a newline, and the part after it is enlarged 1.6x and
		// recoloured; for "Play\nQuiz" pos is 4 and the spans cover characters 5 to 9.
		String welcomeText = String.format("%s\n%s", textManager.getText(103301), textManager.getText(103303));

		SpannableString spanned = new SpannableString(welcomeText);

		int pos = welcomeText.indexOf("\n");

		// The format always contains a newline, so pos is never -1; pos is 0 only when text 103301
		// is empty, and then no styling is applied.
		if (pos > 0) {
			spanned.setSpan(new RelativeSizeSpan(1.6f), pos + 1, welcomeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.list_cell_title)), pos + 1, welcomeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		views.bottomText.setText(spanned);

		views.topText = (TextView) views.root.findViewById(R.id.quiz_text_top);
		// Text 103300 is a format string that receives text 1 as its argument; the header drawable
		// is placed below the text.
		views.topText.setText(String.format(Locale.US, textManager.getText(103300), textManager.getText(1)));
		views.topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.deezer_header);

		views.startLayout = (FrameLayout) views.root.findViewById(R.id.quiz_start_layout);
		// The same welcome button gets both the start listener and a DisabledBitmapDrawable image.
		views.startLayout.findViewById(R.id.quiz_welcome_button).setOnClickListener(new StartQuizClickListener(this));
		((ImageView) views.startLayout.findViewById(R.id.quiz_welcome_button)).setImageDrawable(new DisabledBitmapDrawable(getResources(), R.drawable.quizaudio_welcome_button));

		views.progress = (ProgressBar) views.root.findViewById(R.id.progress);

		views.countdown = (CountDownProgressView) views.root.findViewById(R.id.quiz_countdown);
		// Redraws the countdown from the retained field, so a rebuilt view shows the remaining
		// time instead of a full 30.
		updateCountdown(countdownSeconds);

		views.nextButton = (Button) views.root.findViewById(R.id.quiz_next);
		views.nextButton.setBackgroundResource(R.drawable.quiz_central_button);
		// Upper-cased with the app's chosen language locale rather than the device default.
		views.nextButton.setText(TextManager.getInstance(getActivity().getApplicationContext()).getText(143).toUpperCase(LanguageManager.from(getActivity()).getLocale()));
		views.nextButton.setOnClickListener(new NextQuestionClickListener(this));

		views.scorePanel = (FrameLayout) views.root.findViewById(R.id.quiz_score);
		((TextView) views.scorePanel.findViewById(R.id.quiz_score_total_score_text)).setText(textManager.getText(104200));
		views.totalScore = (TextView) views.root.findViewById(R.id.quiz_score_total_score);
		// After the view is rebuilt during a game, the running score is kept; before any data
		// loads it shows 0.
		if (quizEngine != null)
			views.totalScore.setText(String.valueOf(quizEngine.getScore()));
		else
			views.totalScore.setText(String.valueOf(0));
		views.questionCount = (TextView) views.root.findViewById(R.id.quiz_score_count_questions);
		// Uses the retained index only once an engine exists; otherwise the display starts at
		// "1/6".
		if (quizEngine != null)
			updateQuestionCount(questionIndex + 1);
		else
			updateQuestionCount(1);
		views.roundPoints = (TextView) views.root.findViewById(R.id.quiz_score_current_question);
		views.roundPoints.clearAnimation();

		// Slots 0 to 3 match AnswerClickListener indexes and the round's getTrack(i) used in
		// showStage, so they must stay in this order.
		views.answerLayouts[0] = (LinearLayout) views.root.findViewById(R.id.artist_1);
		views.answerLayouts[0].setOnClickListener(new AnswerClickListener(this, 0));
		views.artistImages[0] = (AsyncImageView) views.answerLayouts[0].findViewById(R.id.artist_image_1);
		views.artistNames[0] = (TextView) views.answerLayouts[0].findViewById(R.id.artist_name_1);
		views.answerResults[0] = (ImageView) views.answerLayouts[0].findViewById(R.id.artist_response_1);

		views.answerLayouts[1] = (LinearLayout) views.root.findViewById(R.id.artist_2);
		views.answerLayouts[1].setOnClickListener(new AnswerClickListener(this, 1));
		views.artistImages[1] = (AsyncImageView) views.answerLayouts[1].findViewById(R.id.artist_image_2);
		views.artistNames[1] = (TextView) views.answerLayouts[1].findViewById(R.id.artist_name_2);
		views.answerResults[1] = (ImageView) views.answerLayouts[1].findViewById(R.id.artist_response_2);

		views.answerLayouts[2] = (LinearLayout) views.root.findViewById(R.id.artist_3);
		views.answerLayouts[2].setOnClickListener(new AnswerClickListener(this, 2));
		views.artistImages[2] = (AsyncImageView) views.answerLayouts[2].findViewById(R.id.artist_image_3);
		views.artistNames[2] = (TextView) views.answerLayouts[2].findViewById(R.id.artist_name_3);
		views.answerResults[2] = (ImageView) views.answerLayouts[2].findViewById(R.id.artist_response_3);

		views.answerLayouts[3] = (LinearLayout) views.root.findViewById(R.id.artist_4);
		views.answerLayouts[3].setOnClickListener(new AnswerClickListener(this, 3));
		views.artistImages[3] = (AsyncImageView) views.answerLayouts[3].findViewById(R.id.artist_image_4);
		views.artistNames[3] = (TextView) views.answerLayouts[3].findViewById(R.id.artist_name_4);
		views.answerResults[3] = (ImageView) views.answerLayouts[3].findViewById(R.id.artist_response_4);

		// Replays the retained stage; the round is passed only when an engine exists, so answer
		// slots can be filled again.
		showStage(stage, quizEngine != null ? quizEngine.getRound() : null);

		return views.root;
	}

	/**
	 * Builds "n/6" and doubles the size of the part before the slash; for 3 the text is "3/6", pos
	 * is 1, and the span covers index 0 only.
	 */
	private void updateQuestionCount(int questionIndex) {
		String questionNumber = String.format("%s/%s", questionIndex, 6);

		SpannableString spanned = new SpannableString(questionNumber);

		int pos = questionNumber.indexOf("/");

		if (pos > 0) {
			spanned.setSpan(new RelativeSizeSpan(2.0f), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		views.questionCount.setText(spanned);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// After this, showStage only records the stage until onCreateView rebuilds views.
		views = null;
	}

	@Override
	protected final void updateMenu(boolean cached, Bundle result) {
		super.updateMenu(cached, result);

		// A cached result moves the screen to STAGE_WELCOME_DATA; onTertiaryLoad builds the engine
		// only in that stage, so this step must happen first.
		if (cached) {
			showStage(STAGE_WELCOME_DATA, null);
		}
	}

	@Override
	protected final void onTertiaryLoad(boolean success, Bundle result) {
		super.onTertiaryLoad(success, result);

		// The stage check stops a later load from replacing an engine that is already running a
		// quiz.
		if (success && getActivity() != null && stage == STAGE_WELCOME_DATA) {
			ArrayList<GOAudioTrackItem> currentData = result.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
			// The same URL argument feeds the audio source here and the service request in
			// getServiceIntent.
			quizEngine = new MusicQuizController(currentData, AudioSourceFactory.idForUrl(getArguments().getString("com.allevan.android.goevent.quizaudio.engine.URL")));
			// The listener is set before the receiver is registered, so callbacks from the first
			// broadcast have a target.
			quizEngine.setListener(this);
			showStage(STAGE_WELCOME, null);

			registerAudioReceiver(quizEngine.getReceiver(), true);
		}
	}

	@Override
	protected final void onSecondaryLoad(boolean failed, Bundle result) {
		super.onSecondaryLoad(failed, result);

		// A failed secondary load switches straight to the error view, whatever stage is current.
		if (failed)
			showError();
	}

	/**
	 * Hides both the game and score screens behind the StatefulView error state and resets the
	 * background to its first layer; the next showStage call hides the error again.
	 */
	final void showError() {
		if (getActivity() != null) {
			((TransitionDrawable) views.root.getBackground()).resetTransition();

			views.statefulView.setState(668);
			views.statefulView.getErrorHolder().setTitleAppearance(R.style.TextAppearance_AudioQuizError_Title);
			views.statefulView.setVisibility(View.VISIBLE);

			views.gameScreen.setVisibility(View.GONE);
			views.scoreScreen.setVisibility(View.GONE);
		}
	}

	@Override
	protected final Intent getServiceIntent() {
		// The URL argument sent to the service is the same one used in onTertiaryLoad to pick the
		// audio source.
		Intent filter = new Intent(getActivity(), DeezerService.class);

		filter.putExtra("com.allevan.android.goevent.service.URL", getArguments().getString("com.allevan.android.goevent.quizaudio.engine.URL"));

		return filter;
	}

	@Override
	public final void setReady() {
		super.setReady();
	}

	@Override
	public final void clearReady() {
		super.clearReady();
	}

	/**
	 * The label shows remaining seconds and the progress shows elapsed seconds out of 30; 30
	 * remaining gives progress 0, and 0 remaining gives 30.
	 */
	private void updateCountdown(int countdownLength) {
		views.countdown.setText(String.valueOf(countdownLength));
		views.countdown.setProgress(30 - countdownLength);
	}

	@Override
	public final void onQuestionLoaded(QuizRound audioQuizRound) {
		// With no view the call is ignored completely, and the stage is not updated either.
		if (getView() != null) {
			countdownSeconds = 30;
			updateCountdown(countdownSeconds);

			showStage(STAGE_ACTIVE, audioQuizRound);
		}
	}

	@Override
	public final void onQuizStateChanged(int countdownLength) {
		// The argument is treated as elapsed seconds, and the result is clamped at 0: 12 gives 18
		// remaining, and 35 gives 0.
		countdownSeconds = Math.max(0, 30 - countdownLength);
		updateCountdown(countdownSeconds);
	}

	@Override
	public final void onQuizFinished() {
		countdownSeconds = 0;
		updateCountdown(countdownSeconds);

		// Only an unanswered round is timed out; the validated stage then shows the timeout cover,
		// because the second selected index is -1.
		if (!(quizEngine.getRound() == null) && !quizEngine.getRound().isAnswered()) {
			quizEngine.submitAnswer(-1, 0);
			showStage(STAGE_QUESTION_VALIDATED, quizEngine.getRound());
			SoundPlayer.play(getActivity().getApplicationContext(), SoundEffect.QuizKO);
		}

		// Called whether or not a timeout was submitted, so the engine advances even when the
		// player had already answered.
		quizEngine.notifyListener();
	}

	@Override
	public final void onQuizStarted() {
		// Refreshes the total once the engine reports a start, replacing the 0 shown on the
		// welcome screen.
		views.totalScore.setText(String.valueOf(quizEngine.getScore()));
	}

	@Override
	public final void onQuizRestarted() {
		// A restart reported by the engine is shown to the user as the error view.
		showError();
	}

	private void updateBackground() {
		// The welcome and score stages show the first background layer; every other stage jumps at
		// once to the second layer, because the duration is 0.
		if (stage == STAGE_UNDEFINED || stage == STAGE_WELCOME_DATA || stage == STAGE_WELCOME || stage == STAGE_SCORE_LIST) {
			((TransitionDrawable) views.root.getBackground()).resetTransition();
		} else {
			((TransitionDrawable) views.root.getBackground()).startTransition(0);
		}
	}

	void showStage(final int stage, QuizRound currentRound) {
		// Stored before the null check so a stage reached while the view is gone is still replayed
		// by onCreateView.
		this.stage = stage;

		if (views == null) {
			return;
		}

		// Leaving the error view also restores the background, using the stage that was just
		// stored.
		if (views.statefulView.getVisibility() == View.VISIBLE) {
			views.statefulView.setVisibility(View.GONE);
			updateBackground();
		}

		switch (stage) {
		case STAGE_UNDEFINED:
		case STAGE_WELCOME_DATA:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.GONE);
			views.nextButton.setVisibility(View.GONE);
			views.startLayout.setVisibility(View.VISIBLE);
			views.startLayout.findViewById(R.id.quiz_welcome_button).setVisibility(View.GONE);
			views.startLayout.findViewById(R.id.quiz_welcome_progress).setVisibility(View.VISIBLE);
			views.progress.setVisibility(View.GONE);
			views.topText.setVisibility(View.VISIBLE);
			views.bottomText.setVisibility(View.VISIBLE);
			// Answers stay hidden while the welcome button is swapped for its progress spinner
			// until data arrives.
			for (int i = 0; i < 4; i++)
				views.answerLayouts[i].setVisibility(View.GONE);
			views.scorePanel.setVisibility(View.GONE);
			break;

		case STAGE_WELCOME:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.GONE);
			views.nextButton.setVisibility(View.GONE);
			views.startLayout.setVisibility(View.VISIBLE);
			views.startLayout.findViewById(R.id.quiz_welcome_button).setVisibility(View.VISIBLE);
			views.startLayout.findViewById(R.id.quiz_welcome_progress).setVisibility(View.GONE);
			views.progress.setVisibility(View.GONE);
			views.topText.setVisibility(View.VISIBLE);
			views.topText.clearAnimation();
			views.bottomText.setVisibility(View.VISIBLE);
			views.bottomText.clearAnimation();
			for (int i = 0; i < 4; i++)
				views.answerLayouts[i].setVisibility(View.GONE);
			// Resets the visible score to 0 for a new game; the engine's own score is not read
			// here.
			views.totalScore.setText(String.valueOf(0));
			updateQuestionCount(questionIndex + 1);
			views.scorePanel.setVisibility(View.GONE);
			views.roundPoints.setVisibility(View.INVISIBLE);
			break;

		case STAGE_CONNECTING:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.bottomText.startAnimation(animations.bottomTextSlide);
			views.topText.startAnimation(animations.topTextSlide);
			views.countdown.setVisibility(View.GONE);
			views.nextButton.setVisibility(View.GONE);
			views.startLayout.setVisibility(View.GONE);
			views.progress.setVisibility(View.VISIBLE);

			views.topText.setVisibility(View.GONE);
			views.bottomText.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++)
				views.answerLayouts[i].setVisibility(View.GONE);
			views.scorePanel.setVisibility(View.GONE);
			break;

		case STAGE_ACTIVE:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.VISIBLE);
			views.nextButton.setVisibility(View.GONE);
			views.startLayout.setVisibility(View.GONE);
			views.progress.setVisibility(View.GONE);
			views.topText.setVisibility(View.GONE);
			views.bottomText.setVisibility(View.GONE);
			// The round must provide tracks 0 to 3; slots become clickable again, and old result
			// marks are hidden.
			for (int i = 0; i < 4; i++) {
				if (currentRound != null) {
					views.artistImages[i].setUrl(currentRound.getTrack(i).getImageUrl());
					views.artistNames[i].setText(currentRound.getTrack(i).getSubtitle());
				}
				views.answerLayouts[i].clearAnimation();
				views.answerLayouts[i].startAnimation(animations.answersIn);
				views.answerLayouts[i].setVisibility(View.VISIBLE);
				views.answerLayouts[i].setClickable(true);
				views.answerResults[i].setVisibility(View.GONE);
			}
			views.scorePanel.setVisibility(View.VISIBLE);
			updateQuestionCount(questionIndex + 1);
			break;

		case STAGE_QUESTION_VALIDATED:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.VISIBLE);
			views.nextButton.setVisibility(View.VISIBLE);
			views.startLayout.setVisibility(View.GONE);
			views.progress.setVisibility(View.GONE);
			views.topText.setVisibility(View.GONE);
			views.bottomText.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++) {
				if (currentRound != null) {
					views.artistImages[i].setUrl(currentRound.getTrack(i).getImageUrl());
					views.artistNames[i].setText(currentRound.getTrack(i).getSubtitle());

					// The round's points go into typed text 20018, and the blink restarts; this
					// repeats for each slot but shows the same value.
					int index = currentRound.getScore();
					views.roundPoints.setVisibility(View.VISIBLE);
					views.roundPoints.setText(TextManager.getInstance(getActivity().getApplicationContext()).formatTypedText(20018, index, index));
					views.roundPoints.clearAnimation();
					views.roundPoints.startAnimation(animations.pointsBlink);
				}

				// Index [0] marks the good slot, and index [1] marks the chosen wrong slot; with
				// [2,0] slot 2 gets the good cover and slot 0 zooms in with the bad cover, while
				// with [1,-1] slot 1 gets the timeout cover and every slot shrinks.
				if (currentRound != null && currentRound.getSelectedIndexes()[0] == i) {
					if (currentRound.getSelectedIndexes()[1] == -1) {
						views.answerResults[i].setImageResource(R.drawable.quizaudio_cover_good_timeout);
						views.answerResults[i].setVisibility(View.VISIBLE);
					} else {
						views.answerResults[i].setImageResource(R.drawable.quizaudio_cover_good);
						views.answerResults[i].setVisibility(View.VISIBLE);
					}
				}

				if (currentRound != null && currentRound.getSelectedIndexes()[1] == i) {
					views.answerLayouts[i].startAnimation(animations.answerZoomIn);
					views.answerResults[i].setImageResource(R.drawable.quizaudio_cover_bad);
					views.answerResults[i].setVisibility(View.VISIBLE);
				} else {
					views.answerLayouts[i].startAnimation(animations.answerZoomOut);
				}

				views.answerLayouts[i].setVisibility(View.VISIBLE);
				// Clicks are disabled so no second answer can be given for this round.
				views.answerLayouts[i].setClickable(false);
			}
			views.scorePanel.setVisibility(View.VISIBLE);
			break;

		case STAGE_END_QUESTION:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.VISIBLE);
			views.nextButton.setVisibility(View.VISIBLE);
			views.startLayout.setVisibility(View.GONE);
			views.progress.setVisibility(View.GONE);
			views.topText.setVisibility(View.GONE);
			views.bottomText.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++) {
				if (currentRound != null) {
					views.artistImages[i].setUrl(currentRound.getTrack(i).getImageUrl());
					views.artistNames[i].setText(currentRound.getTrack(i).getSubtitle());

					int index = currentRound.getScore();
					views.roundPoints.setVisibility(View.VISIBLE);
					views.roundPoints.setText(TextManager.getInstance(getActivity().getApplicationContext()).formatTypedText(20018, index, index));
					views.roundPoints.clearAnimation();
					views.roundPoints.startAnimation(animations.pointsBlink);
				}

				// Unlike the validated stage, only slot [0] is highlighted, and no bad cover is
				// shown.
				if (currentRound != null && currentRound.getSelectedIndexes()[0] == i) {
					views.answerLayouts[i].startAnimation(animations.answerZoomIn);
					views.answerResults[i].setImageResource(R.drawable.quizaudio_cover_good);
					views.answerResults[i].setVisibility(View.VISIBLE);
				} else {
					views.answerLayouts[i].startAnimation(animations.answerZoomOut);
				}

				views.answerLayouts[i].setVisibility(View.VISIBLE);
				views.answerLayouts[i].setClickable(false);
			}
			views.scorePanel.setVisibility(View.VISIBLE);
			break;

		// Clears the answers and shows the spinner, but keeps the score panel up between rounds.
		case STAGE_INTERMEDIATE_SCREEN:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.GONE);
			views.nextButton.setVisibility(View.GONE);
			views.startLayout.setVisibility(View.GONE);
			views.progress.setVisibility(View.VISIBLE);
			views.topText.setVisibility(View.GONE);
			views.bottomText.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++) {
				views.answerLayouts[i].clearAnimation();
				views.answerLayouts[i].setVisibility(View.GONE);
				views.answerResults[i].setVisibility(View.GONE);
			}
			views.scorePanel.setVisibility(View.VISIBLE);
			break;

		case STAGE_ACTIVE_BETWEEN_QUESTIONS:
			views.gameScreen.setVisibility(View.VISIBLE);
			views.scoreScreen.setVisibility(View.GONE);
			views.countdown.setVisibility(View.GONE);
			views.nextButton.setVisibility(View.GONE);
			views.startLayout.setVisibility(View.GONE);
			views.progress.setVisibility(View.VISIBLE);
			views.topText.setVisibility(View.GONE);
			views.bottomText.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++) {
				// With no round, the slots stay visible so answersOut can fade them out and hold
				// that frame; with a round, they are hidden at once.
				if (currentRound == null) {
					views.answerLayouts[i].clearAnimation();
					views.answerLayouts[i].startAnimation(animations.answersOut);
					views.answerLayouts[i].setVisibility(View.VISIBLE);

				} else {
					views.answerLayouts[i].clearAnimation();
					views.answerLayouts[i].setVisibility(View.GONE);
				}
				views.answerResults[i].setVisibility(View.GONE);
			}
			views.scorePanel.setVisibility(View.VISIBLE);
			break;

		case STAGE_SCORE_LIST:
			// Logs "complete" and then ends the play timing, before the score screen is built.
			AnalyticsTracker.get(getActivity()).trackEvent(String.format(Locale.US, "game_%s", "audioquiz"),
					"complete", null);

			logPlayEvent();

			((TransitionDrawable) views.root.getBackground()).setLevel(0);

			views.gameScreen.setVisibility(View.GONE);
			views.scoreScreen.setVisibility(View.VISIBLE);
			for (int i = 0; i < 4; i++) {
				views.answerLayouts[i].clearAnimation();
				views.answerLayouts[i].setVisibility(View.GONE);
				views.answerResults[i].setVisibility(View.GONE);
			}
			// The best score lives in the "goevent" preferences, and Integer.MIN_VALUE means none
			// is stored; with 250 stored, a score of 300 is saved, while 200 leaves 250 shown.
			final SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("goevent", Context.MODE_PRIVATE);
			int bestScore = preferences.getInt(PreferenceKeys.bestQuizScoreKey(), Integer.MIN_VALUE);
			int yourScore = quizEngine.getScore();

			// Update the best score if it's better
			if (bestScore == Integer.MIN_VALUE || yourScore > bestScore) {
				// Reached on the first completed game whatever its score, or when the new score is
				// strictly higher than the stored one.
				bestScore = quizEngine.getScore();

				// Save preferences
				preferences.edit().putInt(PreferenceKeys.bestQuizScoreKey(), bestScore).commit();
			}

			// UI elements setup
			TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
			((TextView) views.scoreScreen.findViewById(R.id.game_your_score_text)).setText(textManager.getText(104201));
			((TextView) views.scoreScreen.findViewById(R.id.game_your_score_value)).setText(Integer.toString(yourScore));
			((TextView) views.scoreScreen.findViewById(R.id.game_your_best_score)).setText(String.format(Locale.US, textManager.getText(104202), bestScore, 600));
			((TextView) views.scoreScreen.findViewById(R.id.game_share_on)).setText(textManager.getText(104203));

			((TextView) views.scoreScreen.findViewById(R.id.game_contest)).setText(textManager.getText(104204));
			((TextView) views.scoreScreen.findViewById(R.id.game_contest)).setOnClickListener(new ParticipateClickListener(this, yourScore, bestScore));

			((Button) views.scoreScreen.findViewById(R.id.share_twitter)).setText(textManager.getText(133));
			// The tweet text fills text 110015 with the score, text 103303 and text 1; the
			// contest, Facebook, retry and Deezer buttons get their listeners with the same score
			// values.
			TweetShare tshare = new TweetShare(getActivity().getApplicationContext(), String.format(Locale.US, textManager.getText(110015), yourScore, textManager.getText(103303), textManager.getText(1)));
			((Button) views.scoreScreen.findViewById(R.id.share_twitter)).setOnClickListener(new TwitterShareClickListener(this, tshare));

			((Button) views.scoreScreen.findViewById(R.id.share_facebook)).setText(textManager.getText(132));
			((Button) views.scoreScreen.findViewById(R.id.share_facebook)).setOnClickListener(new FacebookShareClickListener(this, textManager, yourScore));

			((Button) views.scoreScreen.findViewById(R.id.game_retry)).setText(textManager.getText(104205));
			((Button) views.scoreScreen.findViewById(R.id.game_retry)).setOnClickListener(new RetryClickListener(this));

			((Button) views.scoreScreen.findViewById(R.id.deezer_score_button)).setText(textManager.getText(110003));
			((Button) views.scoreScreen.findViewById(R.id.deezer_score_button)).setOnClickListener(new OpenFromQuizClickListener(this));

			break;
		}
	}

	// Resets the quiz to the first question and shows the welcome screen
	void restartQuiz() {
		// Reset before showStage because STAGE_WELCOME draws questionIndex + 1, giving "1/6"; the
		// same engine and its registered receiver are reused rather than rebuilt.
		questionIndex = 0;
		quizEngine.reset();
		showStage(STAGE_WELCOME, null);
	}

	@Override
	public final String getMetricsName() {
		// Returns "/game/audioquiz", matching the "audioquiz" name used in the analytics events.
		return String.format(Locale.US, "/game/%s", "audioquiz");
	}
}
