/*
 * Draws and runs a 4×4 sliding-tile puzzle. initBoard loads fifteen numbered drawables plus a
 * blank image, fills the grid with the blank's cell left null, and builds one SlideAnimation per
 * direction; shuffle walks the blank randomly and starts the timer. A tap calls
 * Tile.slideTowardBlank, and the animation callbacks mark ANIMATING and, at the end, check whether
 * every tile is home. TimerTick, posted on the handler, accumulates elapsedTime and score between
 * startTimer and pauseTimer. getTileOrder and restoreState save and rebuild the layout.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.allevan.android.goevent.gcframework.util.SoundEffect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Random;

public class TaquinBoardView extends View implements View.OnTouchListener,
		Animation.AnimationListener {

	static final SoundEffect[] SOUNDS = new SoundEffect[] { SoundEffect.Toc1,
			SoundEffect.Toc2, SoundEffect.Toc3 };

	// INTERNAL
	Tile[][] tiles;

	/**
	 * The empty tile.
	 */
	Tile blank;

	int columns;

	int rows;

	/**
	 * Tile width in pixels.
	 */
	int tileWidth;

	/**
	 * Tile height in pixels.
	 */
	int tileHeight;

	/**
	 * Images in number order as loaded, 1 to 15; restoreState sorts the list again so that image n
	 * sits at index n - 1.
	 */
	private ArrayList<TileImage> tileList;

	EnumSet<BoardState> states;

	/**
	 * Weak, so the board does not keep its listener alive; each use checks get() for null.
	 */
	WeakReference<BoardListener> listener;

	/**
	 * One reusable animation per direction, each moving one tile size; a slide fills one with
	 * tiles and finishSlide empties it.
	 */
	SlideAnimation moveUp;

	SlideAnimation moveDown;

	SlideAnimation moveLeft;

	SlideAnimation moveRight;

	long elapsedTime = 0;

	int moves = 0;

	long score = 1000;

	/**
	 * Timestamp in ms of the last time accounting; 0 while paused, which pauseTimer reads as
	 * nothing to add.
	 */
	long lastTick;

	final Handler handler = new Handler();

	Runnable timerTask = new TimerTick(this);

	private Paint paint;

	/**
	 * Android mobile vibrator.
	 */
	Vibrator vibrator;

	/**
	 * Initializes the board from an XML file.
	 * 
	 * @param context
	 * @param attrs
	 */
	public TaquinBoardView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TaquinBoardView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void initBoard(final String imageFormat, BoardState board,
			BoardListener boardListener) {
		paint = new Paint();

		columns = 4;
		rows = 4;

		tileList = loadTiles(imageFormat);

		// The cell size comes from image 1 and is used for every cell and every animation offset.
		tileWidth = tileList.get(0).getWidth();
		tileHeight = tileList.get(0).getHeight();

		this.tiles = new Tile[columns][rows];

		// Add tiles to board.
		int length = tileList.size();
		// Fills row by row, so tileIdx 5 lands at x 1, y 1; tileIdx reaches 15 before cell (3,3),
		// which stays null as the blank's cell.
		for (int y = 0, tileIdx = 0; y < rows; y++) {
			for (int x = 0; x < columns && tileIdx < length; x++, tileIdx++) {
				Tile tile = new Tile(this, tileList.get(tileIdx), x, y);
				tiles[x][y] = tile;
			}
		}

		moveDown = new SlideAnimation(this, 0, tileHeight);
		moveUp = new SlideAnimation(this, 0, -tileHeight);
		moveLeft = new SlideAnimation(this, -tileWidth, 0);
		moveRight = new SlideAnimation(this, tileWidth, 0);

		// ++length turns 15 into 16, so the blank image is the sixteenth name from the same
		// format, and its home is the last cell.
		String blankName = String.format(Locale.US, imageFormat, ++length);
		int blankTileID = getResources().getIdentifier(blankName, "drawable",
				getContext().getPackageName());
		TileImage blankTile = new TileImage(BitmapFactory.decodeResource(
				getResources(), blankTileID), columns - 1, rows - 1, length);
		blank = new Tile(this, blankTile, blankTile.col, blankTile.row);

		states = EnumSet.of(board);

		listener = new WeakReference<BoardListener>(boardListener);
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);

		setOnTouchListener(this);
	}

	public final void reportProgress() {
		if (this.listener.get() != null) {
			this.listener.get().onMoveChanged(moves);
			this.listener.get().onScoreChanged(score);
			this.listener.get().onTimeChanged(this.elapsedTime / 1000);
		}
	}

	/**
	 * Shuffle tiles.
	 */
	public final void shuffle() {
		// Each of the 500 steps swaps the blank with a random orthogonal neighbour, which is a
		// legal move, so the result stays solvable; every cell but the blank's holds a tile, so at
		// least two neighbours are always found.
		Random r = new Random(System.currentTimeMillis());

		ArrayList<Tile> neighbors = new ArrayList<Tile>(4);

		// Do 500 times
		for (int i = 0; i < 500; i++) {
			neighbors.clear();

			// Find neighbors
			Tile top = blank.row > 0 ? tiles[blank.col][blank.row - 1] : null;
			if (top != null) {
				neighbors.add(top);
			}

			Tile left = blank.col > 0 ? tiles[blank.col - 1][blank.row] : null;
			if (left != null) {
				neighbors.add(left);
			}

			Tile right = blank.col < columns - 1 ? tiles[blank.col + 1][blank.row]
					: null;
			if (right != null) {
				neighbors.add(right);
			}

			Tile bottom = blank.row < rows - 1 ? tiles[blank.col][blank.row + 1]
					: null;
			if (bottom != null) {
				neighbors.add(bottom);
			}

			// Pick one randomly
			Tile neighbor = neighbors.get(r.nextInt(neighbors.size()));
			// Swap with neighbor
			swap(neighbor, blank);
		}

		// Reset elements
		this.lastTick = 0;
		this.moves = 0;
		this.score = 1000;
		this.elapsedTime = 0;
		this.states.clear();
		this.states.add(BoardState.UNSOLVED);

		invalidate();

		startTimer();
	}

	public final int getBoardWidth() {
		return columns * tileWidth;
	}

	public final int getBoardHeight() {
		return rows * tileHeight;
	}

	public final void removeState(BoardState state) {
		this.states.remove(state);
	}

	public final void replaceState(BoardState state, BoardState newState) {
		this.states.remove(state);
		this.states.add(newState);

		invalidate();
	}

	public final void addState(BoardState state) {
		this.states.add(state);
	}

	public final void startTimer() {
		this.states.remove(BoardState.PAUSED);
		// A tick still pending from an earlier start is dropped, so only one chain runs.
		handler.removeCallbacks(this.timerTask);

		this.lastTick = System.currentTimeMillis();
		// A fresh game ticks after a full second, a resumed one after elapsedTime % 1000; for
		// example, 61300 ms gives 300 ms.
		if (this.elapsedTime == 0) {
			handler.postDelayed(this.timerTask, 1000);
		} else {
			handler.postDelayed(this.timerTask, this.elapsedTime % 1000);
		}
	}

	public final void pauseTimer() {
		// PAUSED makes a pending TimerTick return without reposting, so the time since its last
		// tick, say 400 ms, is added here instead.
		this.states.add(BoardState.PAUSED);

		long elapsed = System.currentTimeMillis() - this.lastTick;

		long delta = this.lastTick == 0 ? 0 : elapsed;
		this.lastTick = 0;
		this.elapsedTime += delta;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Keep puzzle playable
		if (this.states.contains(BoardState.UNSOLVED)
				|| this.states.contains(BoardState.WIN)) {
			// Tiles draw at their x and y, which the animations change mid-slide; the blank is
			// drawn only after a win.
			for (int x = 0; x < columns; x++) {
				for (int y = 0; y < rows; y++) {
					Tile tile = tiles[x][y];
					if (tile != null) {
						tile.draw(canvas, paint);
					}
				}
			}
			if (this.states.contains(BoardState.WIN)) {
				this.blank.draw(canvas, paint);
			}

		} else if (this.states.contains(BoardState.SOLVED)) {
			for (final TileImage tile : this.tileList) {
				canvas.drawBitmap(tile.image, tile.col * this.tileWidth,
						tile.row * this.tileHeight, paint);
			}
			this.blank.drawFinal(canvas, paint);
		}
	}

	public boolean onTouch(final View v, final MotionEvent event) {
		if (!this.states.contains(BoardState.ANIMATING)
				&& !this.states.contains(BoardState.SOLVED)
				&& !this.states.contains(BoardState.WIN)) // not animating &
															// still playing?
		{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Integer division maps pixels to a cell: x 250 with 120-pixel tiles gives column
				// 2. The bounds check drops touches outside the grid, and a tap on the blank's
				// null cell is ignored.
				final int col = (int) event.getX() / tileWidth;
				final int row = (int) event.getY() / tileHeight;
				final Tile tile = col >= 0 && col < columns && row >= 0
						&& row < rows ? tiles[col][row] : null;

				if (tile != null) // tapped a tile?
				{
					tile.slideTowardBlank();
				}
				break;

			default:
				break;
			}

			return true;
		}
		return true;
	}

	// ANIMATION CALLBACKS
	public void onAnimationEnd(final Animation animation) {
		states.remove(BoardState.ANIMATING);

		((SlideAnimation) animation).finishSlide();

		// The scan stops at the first misplaced tile by pushing both loop counters past their
		// limits; the null blank cell is skipped.
		boolean gameOver = true;

		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				Tile tile = tiles[x][y];
				if (tile != null && !tile.isInPlace()) {
					gameOver = false;
					x = columns;
					y = rows;
				}
			}
		}

		if (gameOver) {
			// Solving is reported, with a 500 ms vibration, only while a listener is still alive.
			if (listener.get() != null) {
				listener.get().onSolved();

				if (vibrator != null) {
					vibrator.vibrate(500);
				}
			}
		}
	}

	public void onAnimationRepeat(final Animation animation) {
	}

	public void onAnimationStart(final Animation animation) {
		states.add(BoardState.ANIMATING);
	}

	static long computeScore(final int moves, final long elapsed) {
		// Loses a point per move and per four seconds, floored at 0; 30 moves after 120000 ms give
		// 1000 - 30 - 30 = 940.
		return Math.max(0, 1000 - (elapsed / 4000) - moves);
	}

	public final long getElapsedSeconds() {
		return this.elapsedTime / 1000;
	}

	public final int getMoves() {
		return this.moves;
	}

	public final long getScore() {
		return this.score;
	}

	/**
	 * Load tile images from drawable resources.
	 * 
	 * @return List of images
	 */
	private ArrayList<TileImage> loadTiles(final String imageFormat) {
		Resources resources = getResources();
		int length = columns * rows - 1;
		ArrayList<TileImage> tiles = new ArrayList<TileImage>(length);

		for (int i = 0; i < length; i++) {
			String name = String.format(Locale.US, imageFormat, i + 1);
			int id = resources.getIdentifier(name, "drawable", getContext()
					.getPackageName());
			// The home cell comes from the index: i 6 gives column 2, row 1 and number 7.
			int col = i % columns;
			int row = i / rows;
			tiles.add(new TileImage(BitmapFactory.decodeResource(resources, id),
					col, row, i + 1));
		}

		return tiles;
	}

	/**
	 * Swap two tiles on board.
	 * 
	 * @param a
	 * @param b
	 */
	private void swap(final Tile a, final Tile b) {
		// Move a to b
		int col = a.col;
		int row = a.row;
		a.col = b.col;
		a.row = b.row;
		// Shuffle passes the blank as b; the blank has no grid entry, so a's old cell becomes null
		// and only a's pixel position is refreshed.
		tiles[col][row] = null;
		tiles[a.col][a.row] = a;

		// Move b to a
		b.col = col;
		b.row = row;

		// update x & y
		a.x = a.col * a.board.tileWidth;
		a.y = a.row * a.board.tileHeight;

	}

	// PERSISTANCE
	public final int[] getTileOrder() {
		int tilesLength = columns * rows;
		int[] order = new int[tilesLength];

		for (int i = 0; i < tilesLength; i++) {
			// Lists image numbers row by row, with 0 for the empty cell; a solved board gives 1 to
			// 15 and then 0.
			Tile tile = tiles[i % columns][i / rows];
			order[i] = tile != null ? tile.tileImage.number : 0;
		}

		return order;
	}

	public final void restoreState(final long score, final long elapsedTicks,
			final int moves, final int[] tileOrder) {
		// A -1 in any count, a null order, or a length other than columns * rows leaves the board
		// untouched.
		if (score != -1 && elapsedTicks != -1 && moves != -1
				&& tileOrder != null && tileOrder.length == columns * rows) {

			this.states.add(BoardState.UNSOLVED);

			this.score = score;
			this.elapsedTime = elapsedTicks * 1000;
			this.moves = moves;

			Collections.sort(tileList);

			int empty = -1;

			int length = columns * rows;
			for (int i = 0; i < length; i++) {
				if (tileOrder[i] == 0) {
					empty = i;
					break;
				}
			}

			// Finds the saved empty cell: index 5 gives column 1, row 1. The tile there trades
			// places with the blank so that the null cell matches the saved layout.
			final int newTileCol = empty % this.columns;
			final int newTileRow = empty / this.rows;

			final Tile tile = this.tiles[newTileCol][newTileRow];
			if (tile != null) {
				this.tiles[blank.col][blank.row] = tile;
				this.tiles[empty % this.columns][empty / this.rows] = null;
				// update x & y
				tile.col = this.blank.col;
				tile.row = this.blank.row;
				tile.x = tile.col * tile.board.tileWidth;
				tile.y = tile.row * tile.board.tileHeight;

				blank.col = newTileCol;
				blank.row = newTileRow;
			}

			// Tiles stay where they are and take the saved image numbers instead; isInPlace then
			// compares each new image's home with the tile's cell.
			for (int i = 0; i < length; i++) {
				final Tile tileToMove = this.tiles[i % this.columns]
						[i / this.rows];
				if (tileToMove != null && tileOrder[i] > 0) {
					tileToMove.setTileImage(this.tileList.get(tileOrder[i] - 1));
				}

			}

			invalidate();
		}
	}

	public final boolean isPlaying() {
		return this.states.contains(BoardState.UNSOLVED) && !this.states.contains(BoardState.WIN);
	}

}
