/*
 * Hosts the sliding puzzle screen: it inflates the board, two score panels, the play button, the
 * title and the toolbar, and keeps a state field that is 1 before play, 2 while playing and 3 once
 * solved. The package's listener classes move that state forward by changing the fragment's
 * package-private views and flags directly. The board reports time, score and moves back through
 * the BoardListener callbacks, which write them into whichever panel activePanel points to. A
 * board in play is written to shared preferences in onStop and read back by restoreSavedBoard when
 * the player chooses to resume.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarItemListener;
import com.allevan.android.goevent.goframework.GoeventFragment;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.ShareFragment;
import com.allevan.android.goevent.goframework.share.PackageFilter;
import com.allevan.android.goevent.goframework.share.ShareActionProvider;
import com.allevan.android.goevent.goframework.share.ShareIntentFactory;
import com.allevan.android.goevent.goframework.share.ShareTargets;
import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

import java.util.Locale;

public class PuzzleFragment extends GoeventFragment implements ToolbarItemListener, BoardListener {
	TaquinBoardView board;
	ViewGroup footer;
	Button playButton;
	TextView titleView;

	ScorePanel leftPanel;
	ScorePanel rightPanel;
	/**
	 * The panel that onTimeChanged, onScoreChanged and onMoveChanged write into. It is the right
	 * panel during play; WinAnimationListener switches it to the left panel after a win, and
	 * ResetDialogListener switches it back.
	 */
	ScorePanel activePanel;

	RelativeLayout rootLayout;

	View boardFrame;
	ImageView solvedImage;

	GCToolbar toolbar;

	/**
	 * Holds 1 until the first board fades in, 2 while a board is played and 3 after onSolved.
	 * onStop and onSaveInstanceState save only in state 2, and the play button acts only in state
	 * 1.
	 */
	int state;

	/**
	 * Read by SolvedAnimationListener once the play button has faded: true loads the saved board,
	 * false shuffles a new one.
	 */
	boolean restoring = false;

	private View.OnClickListener clickListener = new PlayClickListener(this);

	/**
	 * Fired at the end of the play button's fade-out to set up and reveal the board.
	 */
	Animation.AnimationListener buttonFadeListener = new SolvedAnimationListener(this);
	/**
	 * Fired when the board's fade-in ends to start the timer and enter state 2.
	 */
	Animation.AnimationListener shuffleEndListener = new ShuffleAnimationListener(this);

	/**
	 * Fired when the solved image fades out after a win to show the result and update the best
	 * score.
	 */
	private Animation.AnimationListener winListener = new WinAnimationListener(this);

	@Override
	public void onActivityCreated (android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		container.setBackgroundResource(R.color.view_background);
		View ret = inflater.inflate(R.layout.taquin_play, container, false);

		rootLayout = (RelativeLayout)ret;

		board = (TaquinBoardView)ret.findViewById(R.id.board);
		// The board starts flagged SOLVED; SolvedAnimationListener replaces that flag with
		// UNSOLVED when play begins.
		board.initBoard("taquin_tile_%d", BoardState.SOLVED, this);

		// The layout params take the board's own computed size rather than whatever the layout
		// file declares.
		board.getLayoutParams().width = board.getBoardWidth();
		board.getLayoutParams().height = board.getBoardHeight();

		footer = (ViewGroup)ret.findViewById(R.id.footer);
		leftPanel = new ScorePanel((ViewGroup)ret.findViewById(R.id.left_score));
		leftPanel.setVisibility(View.VISIBLE);

		rightPanel = new ScorePanel((ViewGroup)ret.findViewById(R.id.right_score));
		rightPanel.setVisibility(View.GONE);

		// Live updates go to the right panel, while the left panel shows the stored best result.
		activePanel = rightPanel;

		boardFrame = ret.findViewById(R.id.board_frame);

		playButton = (Button)ret.findViewById(R.id.play_button);
		playButton.setOnClickListener(clickListener);
		titleView = (TextView)ret.findViewById(R.id.title);

		solvedImage = (ImageView)ret.findViewById(R.id.solved_image);
		solvedImage.setImageResource(R.drawable.taquin_original);

		TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
		titleView.setText(String.format(Locale.US, textManager.getText(104008), textManager.getText(1)));
		playButton.setText(textManager.getText(104004));

		//initialize the "best" board state
		final Context context = getActivity().getApplicationContext();
		final SharedPreferences pref = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		// Missing keys read as 0, and a best score of 0 is treated below as no record yet.
		final long bestScore = pref.getLong(PreferenceKeys.getTaquinKey("BEST_SCORE"), 0);
		final long bestTime = pref.getLong(PreferenceKeys.getTaquinKey("BEST_TIME"), 0);
		final int bestMoves = pref.getInt(PreferenceKeys.getTaquinKey("BEST_MOVES"), 0);

		if(bestScore != 0) {
			leftPanel.movesView.setText(String.valueOf(bestMoves));
			// Seconds are shown as minutes and zero-padded seconds; for example, 125 gives "2:05".
			leftPanel.timeView.setText(String.format(Locale.US, "%d:%02d", bestTime / 60, bestTime % 60));
			leftPanel.scoreView.setText(String.valueOf(bestScore));
			leftPanel.titleView.setText(TextManager.getInstance(getActivity().getApplicationContext()).getText(104003));
		}
		else {
			leftPanel.titleView.setText(TextManager.getInstance(getActivity().getApplicationContext()).getText(104009));
			// With no record, the value rows are hidden and only the title text shows.
			leftPanel.container.findViewById(R.id.score_section).setVisibility(View.GONE);
		}

		state = 1;
		rootLayout.requestLayout();

		toolbar = (GCToolbar)ret.findViewById(R.id.toolbar);
		createToolbarOptions(toolbar);
		toolbar.setListener(this);
		// The toolbar stays hidden until a board has faded in.
		toolbar.setVisibility(View.GONE);

		return ret;
	}

	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		toolbar.addItem(R.drawable.gd_action_bar_refresh, R.id.action_bar_refresh, TextManager
				.getInstance(getActivity().getApplicationContext()).getText(104013));
	}

	@Override
	public void onToolbarItemSelected(View view, int id) {
		switch(id) {
		case R.id.action_bar_refresh:
			final TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The dialog cannot be cancelled, so one of its two listeners always handles the
			// choice. The timer is paused while the dialog is open.
			builder.setMessage(textManager.getText(104005).concat("?"))
				.setCancelable(false)
				.setPositiveButton(textManager.getText(125), new ResetDialogListener(this))
				.setNegativeButton(textManager.getText(126), new CancelResetDialogListener(this));
			AlertDialog resetDialog = builder.create();

			resetDialog.show();
			board.pauseTimer();
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(state == 2) /*only store the state if a board is actually played*/ {
			outState.putLong("TIME", board.getElapsedSeconds());
			outState.putLong("SCORE", board.getScore());
			outState.putInt("MOVES", board.getMoves());
			outState.putIntArray("BOARD", board.getTileOrder());
		}

		super.onSaveInstanceState(outState);
	}


	/**
	 * Turns the comma-joined string written by onStop back into a tile order; for example, "3,1,2"
	 * gives {3,1,2}. Any piece that is not an integer makes the whole result null instead of a
	 * partial array.
	 */
	private static int[] parseBoard(String board) {
		int[] tileOrder = null;
		try {
			final String[] splitted = board.split(",");
			tileOrder = new int[splitted.length];

			for(int i = 0, n = tileOrder.length; i < n; i++) {
				tileOrder[i] = Integer.parseInt(splitted[i]);
			}
		} catch(NumberFormatException e) {
			tileOrder = null;
		}

		return tileOrder;
	}

	// Restores the board saved by onStop()
	final void restoreSavedBoard() {
		// Numeric entries fall back to -1 when absent. This must run before
		// SolvedAnimationListener removes these keys.
		final SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("goevent", Context.MODE_PRIVATE);
		board.restoreState(pref.getLong(PreferenceKeys.getTaquinKey("SCORE"), -1),
			pref.getLong(PreferenceKeys.getTaquinKey("TIME"), -1),
			pref.getInt(PreferenceKeys.getTaquinKey("MOVES"), -1),
			parseBoard(pref.getString(PreferenceKeys.getTaquinKey("BOARD"), "")));
	}

	/**
	 * true builds a fade-in and false a fade-out; both last 750 ms and keep their end alpha after
	 * finishing.
	 */
	private static AlphaAnimation createFadeAnimation(boolean mode) {
		final AlphaAnimation ret;
		if(mode) {
			ret = new AlphaAnimation(0.0f, 1.0f);
		}
		else {
			ret = new AlphaAnimation(1.0f, 0.0f);
		}

		ret.setDuration(750);
		ret.setFillAfter(true);

		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Animations are cleared and the timer paused so that no time is counted while the screen
		// is not shown; onResume restarts the timer.
		clearAnimations();
		board.pauseTimer();
	}

	final void clearAnimations() {
		board.clearAnimation();
		titleView.clearAnimation();
		leftPanel.clearAnimation();
		rightPanel.clearAnimation();
		solvedImage.clearAnimation();
		boardFrame.clearAnimation();
		playButton.clearAnimation();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only a board in play resumes its timer, and in that case the left best-score panel is
		// hidden again.
		if(board.isPlaying()) {
			board.startTimer();
			leftPanel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onSolved() {
		// State 3 stops onStop and onSaveInstanceState from saving a finished board.
		state = 3;
		board.pauseTimer();
		board.addState(BoardState.WIN);
		leftPanel.titleView.setText(TextManager.getInstance(getActivity().getApplicationContext()).getText(104006));
		leftPanel.container.findViewById(R.id.score_section).setVisibility(View.VISIBLE);

		// The solved image fades out with winListener attached, which shows the result panels when
		// the fade ends.
		AlphaAnimation fader = createFadeAnimation(false);
		fader.setAnimationListener(winListener);
		solvedImage.startAnimation(fader);

		fader = createFadeAnimation(false);
		rightPanel.startAnimation(fader);

		final GCToolbar toolbar = this.toolbar;
		final TextManager textManager = TextManager.getInstance(getActivity());
		final String gameName = textManager.getText(1);
		// The share text is filled from the active panel's displayed values, which still hold the
		// game just finished.
		final String shareMsg = String.format(Locale.US, textManager.getText(104007), gameName, activePanel.getScoreView().getText(), activePanel.getMovesView().getText(), activePanel.getScoreView().getText());
		final Intent iShare = new Intent(Intent.ACTION_SEND);
		iShare.setType("text/plain");
		iShare.putExtra(Intent.EXTRA_SUBJECT, textManager.formatText(51541, gameName));
		iShare.putExtra(Intent.EXTRA_TEXT, shareMsg);

		// A second share target is built from ShareFragment's intent, and a package filter is
		// added to the target list before the share button goes into the toolbar.
		final Intent fIntent = ShareFragment.createIntent(getActivity().getApplicationContext(), textManager.getText(1), null, AppVersionUtils.getAppUrl(), null, shareMsg);
		final ShareTargets targets = new ShareTargets(getActivity(), iShare);
		targets.addTargets(ShareIntentFactory.create(getActivity(), fIntent));
		targets.addFilter(new PackageFilter("com.facebook.katana"));
		final ShareActionProvider shareProvider = new ShareActionProvider(getSherlockActivity().getSupportActionBar().getThemedContext(), "share_game", getMetricsName());
		shareProvider.setShareIntent(iShare, targets);
		final String name = TextManager.getInstance(getActivity().getApplicationContext()).getText(114);
		final View shareView = shareProvider.onCreateActionView();
		toolbar.addActionView(shareView, name);

		// Track the completion of the game
		AnalyticsTracker.get(getActivity()).trackEvent(String.format(Locale.US, "game_%s", "slidingpuzzle"), "complete", null);
		// Ends the play timing that was opened by the start click or by a reset.
		trackPlay();
	}

	/**
	 * Closes the "play" timing for game_slidingpuzzle; both onSolved and onDestroy call this
	 * method.
	 */
	private void trackPlay() {
		// Track the active time of play with the timing event.
		AnalyticsTracker.get(getActivity()).endTiming(String.format(Locale.US, "game_%s", "slidingpuzzle"), "play", null);
	}

	@Override
	public final void onTimeChanged(long time) {
		// Uses the same minutes:seconds format as the best-time display; for example, 61 seconds
		// shows "1:01".
		activePanel.timeView.setText(String.format(Locale.US, "%d:%02d", time / 60, time % 60));
	}

	@Override
	public final void onScoreChanged(long score) {
		activePanel.scoreView.setText(String.valueOf(score));
	}

	@Override
	public final void onMoveChanged(int move) {
		activePanel.movesView.setText(String.valueOf(move));
	}

	@Override
	public void onStop() {
		// Only a board being played is saved. States 1 and 3 leave the preferences untouched, so a
		// finished game is never written for resuming.
		if(state == 2) {
			final SharedPreferences.Editor editor = getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE).edit();

			editor.putLong(PreferenceKeys.getTaquinKey("SCORE"), board.getScore());
			editor.putLong(PreferenceKeys.getTaquinKey("TIME"), board.getElapsedSeconds());
			editor.putInt(PreferenceKeys.getTaquinKey("MOVES"), board.getMoves());

			final String key = PreferenceKeys.getTaquinKey("BOARD");
			final int[] tileOrder = board.getTileOrder();
			final StringBuilder b = new StringBuilder();
			final int n = tileOrder.length;

			// The separator starts empty so that commas appear only between values; for example,
			// {3,1,2} becomes "3,1,2", the form parseBoard reads back.
			String separator = "";
			for(int i = 0; i < n; i++) {
				b.append(separator);
				separator = ",";
				b.append(String.valueOf(tileOrder[i]));
			}

			editor.putString(key, b.toString());

			// commit writes the values synchronously before the fragment finishes stopping.
			editor.commit();
		}

		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes the play timing if the fragment is destroyed in the middle of a game.
		trackPlay();
	}

	@Override
	public final String getMetricsName() {
		return String.format(Locale.US, "/game/%s", "slidingpuzzle");
	}
}
