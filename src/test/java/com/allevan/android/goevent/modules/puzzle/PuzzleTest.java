/*
 * Plays the 15-tile sliding puzzle screen through Robolectric. It checks the board, the
 * moves/time/score panel and what is written to the "goevent" shared preferences. A saved board is
 * its 16 cell values joined by commas, with 0 for the gap, stored next to moves, time and score.
 * Two tests seed such a save to check both answers of the restore prompt, and leaving the screen
 * for another feature is what triggers a save.
 */
package com.allevan.android.goevent.modules.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.allevan.android.goevent.modules.puzzle")
public class PuzzleTest {

	/**
	 * The solved layout in row-major order: tiles 1 to 15, then the gap as 0 in the last cell.
	 */
	private static final int[] SOLVED = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0 };

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("goevent", Context.MODE_PRIVATE);

	@Test
	public void puzzleShufflesMovesTilesCountsAndSavesTheGameWhenLeft() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		PuzzleFragment puzzle = open(activity);
		View root = puzzle.getView();
		assertTrue(AppDriver.shows(root, "No game yet"));
		root.findViewById(R.id.play_button).performClick();
		AppDriver.idle();
		int[] order = puzzle.board.getTileOrder();
		assertFalse(Arrays.equals(SOLVED, order));
		int blank = indexOf(order, 0);
		// Picks the cell left of the gap, or the one to its right when the gap is in the first
		// column (blank % 4 == 0), so the tapped tile always shares the gap's row. For example, a
		// gap at 8 means cell 9 is tapped.
		int tapped = blank % 4 > 0 ? blank - 1 : blank + 1;
		tap(puzzle.board, tapped);
		// The 0:05 the panel must show below follows this idle(5) call.
		AppDriver.idle(5);
		// Repeats the move on the local copy: the tapped tile takes the gap's cell and the gap
		// takes the tile's cell.
		order[blank] = order[tapped];
		order[tapped] = 0;
		assertTrue(Arrays.equals(order, puzzle.board.getTileOrder()));
		assertEquals(Arrays.asList("Moves", "1", "Time", "0:05", "Score", "998"), AppDriver.texts(root.findViewById(R.id.right_score)));

		// Leaving for another feature writes the save. Brackets and spaces are stripped from
		// Arrays.toString to match the stored comma list.
		AppDriver.open(activity, "shows");
		assertEquals(Arrays.toString(order).replaceAll("[\\[\\] ]", ""), prefs.getString("taquin_board", null));
		assertEquals(1, prefs.getInt("taquin_moves", 0));
	}

	@Test
	public void savedGameIsRestoredAndSolvingItKeepsTheBestScore() throws Exception {
		// Seeds a save one move from solved, with the gap at cell 14 and tile 15 at cell 15.
		prefs.edit().putString("taquin_board", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,0,15").putLong("taquin_score", 990)
				.putLong("taquin_time", 20).putInt("taquin_moves", 9).commit();
		GOMainMobileActivity activity = AppDriver.start();
		PuzzleFragment puzzle = open(activity);
		View root = puzzle.getView();
		root.findViewById(R.id.play_button).performClick();
		// The positive answer restores the save. The panel then shows its 9 moves and 0:20, and
		// the saved board is removed from preferences.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(Arrays.asList("Moves", "9", "Time", "0:20", "Score", "986"), AppDriver.texts(root.findViewById(R.id.right_score)));
		assertFalse(prefs.contains("taquin_board"));

		// Tapping cell 15 slides tile 15 into the gap, which solves the board on move 10.
		tap(puzzle.board, 15);
		AppDriver.idle();
		assertTrue(AppDriver.shows(root, "Well done!"));
		// The winning game becomes the best game, and its score, moves and time are kept under the
		// taquin_best_ keys.
		assertEquals(Arrays.asList("Best game", "Moves", "10", "Time", "0:20", "Score", "986"), AppDriver.texts(root.findViewById(R.id.right_score)));
		assertEquals(986, prefs.getLong("taquin_best_score", 0));
		assertEquals(10, prefs.getInt("taquin_best_moves", 0));
		assertEquals(20, prefs.getLong("taquin_best_time", 0));

		// A new board after the win is saved when the screen is left.
		puzzle.toolbar.findViewById(R.id.action_bar_refresh).performClick();
		// Confirms a fresh board after the win. Leaving the screen must then save its tile order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		AppDriver.open(activity, "shows");
		assertEquals(Arrays.toString(puzzle.board.getTileOrder()).replaceAll("[\\[\\] ]", ""), prefs.getString("taquin_board", null));
	}

	@Test
	public void refusingTheSavedGameShufflesANewBoardAndDropsTheSave() throws Exception {
		prefs.edit().putString("taquin_board", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,0,15").putLong("taquin_score", 990)
				.putLong("taquin_time", 20).putInt("taquin_moves", 9).commit();
		PuzzleFragment puzzle = open(AppDriver.start());
		puzzle.getView().findViewById(R.id.play_button).performClick();
		// The negative answer drops the save and starts at 0 moves, on a board other than the
		// saved one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle();
		assertEquals("0", ((TextView) puzzle.getView().findViewById(R.id.right_score).findViewById(R.id.value_moves)).getText());
		assertFalse(Arrays.equals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15 }, puzzle.board.getTileOrder()));
		assertFalse(prefs.contains("taquin_board"));
	}

	private static PuzzleFragment open(GOMainMobileActivity activity) {
		AppDriver.open(activity, "taquin");
		return (PuzzleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static int indexOf(int[] order, int number) {
		for (int i = 0; i < order.length; i++) {
			if (order[i] == number) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Touches the centre of a cell at column cell % 4 and row cell / 4, scaled by the tile size;
	 * cell 6 lands at (2.5 × width, 1.5 × height). Only an ACTION_DOWN is sent, and the tests rely
	 * on that alone to move a tile.
	 */
	private static void tap(TaquinBoardView board, int cell) {
		float x = (cell % 4 + 0.5f) * board.tileWidth;
		float y = (cell / 4 + 0.5f) * board.tileHeight;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
}
