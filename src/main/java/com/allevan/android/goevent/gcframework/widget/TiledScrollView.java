/*
 * Holds a scale, a scroll offset in zoomed pixels and a chosen zoom level. onLayout fits the scale
 * when it is unknown, sets the level and scroll bounds through updateZoom, and places the
 * children. onDraw draws the cached tiles covering the view and starts one TileLoadTask for a
 * missing range. Touches reach the scale detector first and reach the gesture detector only
 * outside a pinch.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.GoeventUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A zoomable, pannable map drawn from the tiles of a {@link TileProvider}, with children placed on
 * it.
 * <p>Map coordinates are the pixels of the content at full size ({@link TileProvider#getContentWidth()}
 * by {@link TileProvider#getContentHeight()}). The view shows them at {@link #getScale()}, scrolled by
 * {@link #getOffsetX()} and {@link #getOffsetY()}, using the tiles of the smallest zoom level that is at
 * least as large as the shown content. Missing tiles load in the background through {@link TileLoadTask}.
 * <p>A child's {@link LayoutParams} place the point given by its gravity at (x, y): map coordinates in
 * position mode 2, view coordinates otherwise.
 */
public class TiledScrollView extends ViewGroup {
	static final Handler handler = new Handler(Looper.getMainLooper());

	final Scroller scroller;
	/**
	 * Offsets are in zoomed pixels, meaning map coordinate times scale. onScrollPositionChanged
	 * keeps them within maxScrollX and maxScrollY.
	 */
	int currentX;
	int currentY;
	/**
	 * updateZoom sets these from the shown content size minus the view size, never below 0.
	 */
	int maxScrollX;
	int maxScrollY;

	private TileProvider tileProvider;
	private final BitmapSizeCache tileCache = new BitmapSizeCache(4 * 1024 * 1024);
	/**
	 * onDraw reuses this builder and tileRect for every tile, so drawing allocates no builder or
	 * Rect per tile.
	 */
	private final StringBuilder drawKeyBuilder = new StringBuilder();
	private final Rect tileRect = new Rect();
	private GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	/**
	 * At most one load runs at a time. onTilesLoaded clears this field, after which onDraw may
	 * start the next load.
	 */
	private TileLoadTask loadTask;
	/** The last tile range asked for, so that tiles the provider lacks are not asked for again and again. */
	private String requestedTiles;
	/** Zero until the view and the provider know their sizes. */
	private float scale;
	private int zoom;

	public TiledScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A ViewGroup skips onDraw unless told otherwise, and the tiles are drawn there.
		setWillNotDraw(false);
		scroller = new Scroller(context);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this, (byte) 0));
		setGestureListener(new TiledGestureListener(this));
	}

	public static String buildTileKey(StringBuilder builder, int zoom, int column, int row) {
		builder.setLength(0);
		// Example: zoom 2, column 3, row 5 give 2/3/5. The builder is cleared first so it can be
		// reused for each key.
		return builder.append(zoom).append('/').append(column).append('/').append(row).toString();
	}

	public final void setGestureListener(TiledGestureListener listener) {
		gestureDetector = new GestureDetector(getContext(), listener);
	}

	public final void setTileProvider(TileProvider provider) {
		tileProvider = provider;
		refresh();
	}

	public final TileProvider getTileProvider() {
		return tileProvider;
	}

	final BitmapSizeCache getTileCache() {
		return tileCache;
	}

	/**
	 * Drops the loaded tiles and fits the whole map in the view again.
	 */
	public final void refresh() {
		// A zero scale makes onLayout compute the fit scale again. Clearing requestedTiles lets
		// the same visible range be loaded anew.
		tileCache.evictAll();
		requestedTiles = null;
		scale = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * @return the zoomed pixels per map pixel.
	 */
	public final float getScale() {
		return scale;
	}

	/**
	 * @return the scale of the map coordinates: the content at full size.
	 */
	public final float getContentScale() {
		return 1f;
	}

	/**
	 * @return the scale of the smallest zoom level, in which the map's annotations are placed.
	 */
	public final float getBaseZoomScale() {
		// Example: a smallest level 512 wide for content 4096 wide gives 0.125. A tile provider
		// must be set.
		return (float) tileProvider.getZoomedWidth(0) / tileProvider.getContentWidth();
	}

	public final int getOffsetX() {
		return currentX;
	}

	public final int getOffsetY() {
		return currentY;
	}

	public final boolean isScrolling() {
		return !scroller.isFinished();
	}

	/**
	 * @return the largest map x.
	 */
	public final int getMaxMapX(int x) {
		return tileProvider.getContentWidth();
	}

	/**
	 * @return the largest map y.
	 */
	public final int getMaxMapY(int y) {
		return tileProvider.getContentHeight();
	}

	public final int constrainX(int x) {
		return GoeventUtils.constrain(x, 0, tileProvider.getContentWidth());
	}

	public final int constrainY(int y) {
		return GoeventUtils.constrain(y, 0, tileProvider.getContentHeight());
	}

	/**
	 * Scroll so that the given zoomed point is at the top left of the view.
	 */
	public final void scrollToOffset(int x, int y) {
		// Stops any fling so it cannot overwrite the new offset. The offset is then bounded by the
		// last computed maxScroll values, and layout is requested so that map-placed children
		// move.
		scroller.forceFinished(true);
		currentX = x;
		currentY = y;
		onScrollPositionChanged();
		requestLayout();
		invalidate();
	}

	final void moveBy(float distanceX, float distanceY) {
		// Fractions are truncated toward zero, so 2.7 moves by 2. Only a redraw is requested, so
		// children keep their positions until the next layout.
		currentX += (int) distanceX;
		currentY += (int) distanceY;
		onScrollPositionChanged();
		invalidate();
	}

	public final void zoomIn() {
		zoomBy(2f, getWidth() / 2f, getHeight() / 2f);
	}

	public final void zoomOut() {
		zoomBy(0.5f, getWidth() / 2f, getHeight() / 2f);
	}

	final void handleDoubleTap() {
		zoomIn();
	}

	/**
	 * Zoom by a factor, keeping the map point under (focusX, focusY) in place. The scale stays
	 * between the one that fits the whole map in the view and the full size.
	 */
	final void zoomBy(float factor, float focusX, float focusY) {
		// There is no scale before the first layout, so zooming is ignored until then.
		if (scale <= 0) {
			return;
		}
		float newScale = Math.max(getFitScale(), Math.min(1f, scale * factor));
		// The map point under the focus is (offset + focus) / scale; scaling it and subtracting
		// the focus keeps it in place. Example: scale 0.5, factor 2, focus 400, offset 200 give
		// map point 1200, new scale 1 and new offset 800, before updateZoom bounds it.
		currentX = (int) ((currentX + focusX) / scale * newScale - focusX);
		currentY = (int) ((currentY + focusY) / scale * newScale - focusY);
		scale = newScale;
		updateZoom();
		requestLayout();
		invalidate();
	}

	/**
	 * Keeps the scroll position within the content.
	 */
	void onScrollPositionChanged() {
		currentX = GoeventUtils.constrain(currentX, 0, maxScrollX);
		currentY = GoeventUtils.constrain(currentY, 0, maxScrollY);
	}

	void onTilesLoaded() {
		loadTask = null;
	}

	private float getFitScale() {
		// Example: an 800 by 600 view with 4000 by 2000 content gives min(0.2, 0.3) = 0.2, showing
		// the whole map.
		return Math.min((float) getWidth() / tileProvider.getContentWidth(), (float) getHeight() / tileProvider.getContentHeight());
	}

	/**
	 * Picks the smallest zoom level at least as large as the shown content, and the scroll bounds.
	 */
	private void updateZoom() {
		int shownWidth = (int) (tileProvider.getContentWidth() * scale);
		zoom = tileProvider.getZoomLevels() - 1;
		// Walks down from the largest level while the next smaller level is still at least the
		// shown width. With widths 512, 1024, 2048 and 4096 and 1000 shown, it stops at level 1.
		while (zoom > 0 && tileProvider.getZoomedWidth(zoom - 1) >= shownWidth) {
			zoom--;
		}
		maxScrollX = Math.max(0, shownWidth - getWidth());
		maxScrollY = Math.max(0, (int) (tileProvider.getContentHeight() * scale) - getHeight());
		onScrollPositionChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// The gesture detector is skipped during a pinch so that the pinch does not also pan or
		// fling.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The scale waits until both sizes are known. Zoom and bounds are recomputed on every
		// layout, so a size change updates them.
		if (tileProvider != null && getWidth() > 0 && tileProvider.getContentWidth() > 0) {
			if (scale <= 0) {
				scale = getFitScale();
			}
			updateZoom();
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			int x = params.x;
			int y = params.y;
			if (params.positionMode == 2) {
				// Map mode converts to view pixels: x 1000 at scale 0.5 with offset 200 lands at
				// 300.
				x = (int) (x * scale) - currentX;
				y = (int) (y * scale) - currentY;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int horizontal = params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
			// Moves the gravity point onto (x, y): centred horizontally, a 40-wide child at 300
			// spans 280 to 320.
			x -= horizontal == Gravity.CENTER_HORIZONTAL ? width / 2 : horizontal == Gravity.RIGHT ? width : 0;
			y -= vertical == Gravity.CENTER_VERTICAL ? height / 2 : vertical == Gravity.BOTTOM ? height : 0;
			child.layout(x, y, x + width, y + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tileProvider == null || scale <= 0) {
			return;
		}
		int columns = tileProvider.getTileColumns(zoom);
		int rows = tileProvider.getTileRows(zoom);
		if (columns <= 0 || rows <= 0) {
			return;
		}
		// Size of a tile in the view.
		float shown = tileProvider.getContentWidth() * scale / tileProvider.getZoomedWidth(zoom);
		// Example: content 4096 at scale 0.25 shows 1024 wide. A level 1024 wide then gives 1 view
		// pixel per level pixel, and 4 columns make tiles 256 wide.
		float tileWidth = (float) tileProvider.getZoomedWidth(zoom) / columns * shown;
		float tileHeight = (float) tileProvider.getZoomedHeight(zoom) / rows * shown;
		// With tiles 256 wide, offset 300 and an 800-wide view, the columns run from 1 to min(3,
		// 4) = 3.
		int minColumn = Math.max(0, (int) (currentX / tileWidth));
		int maxColumn = Math.min(columns - 1, (int) ((currentX + getWidth()) / tileWidth));
		int minRow = Math.max(0, (int) (currentY / tileHeight));
		int maxRow = Math.min(rows - 1, (int) ((currentY + getHeight()) / tileHeight));
		boolean missing = false;
		for (int row = minRow; row <= maxRow; row++) {
			for (int column = minColumn; column <= maxColumn; column++) {
				Bitmap tile = (Bitmap) tileCache.get(buildTileKey(drawKeyBuilder, zoom, column, row));
				if (tile == null) {
					missing = true;
				} else {
					// Each edge is rounded on its own from the tile index, so neighbouring tiles
					// share an edge with no gap. The whole bitmap is stretched into the rectangle.
					tileRect.set((int) (column * tileWidth) - currentX, (int) (row * tileHeight) - currentY,
							(int) ((column + 1) * tileWidth) - currentX, (int) ((row + 1) * tileHeight) - currentY);
					canvas.drawBitmap(tile, null, tileRect, null);
				}
			}
		}
		String visibleTiles = zoom + "/" + minColumn + "-" + maxColumn + "/" + minRow + "-" + maxRow;
		// A load starts only when a tile is missing, no load is running, and the range, such as
		// 1/1-3/0-2, differs from the last request.
		if (missing && loadTask == null && !visibleTiles.equals(requestedTiles)) {
			requestedTiles = visibleTiles;
			loadTask = new TileLoadTask(zoom, minColumn, maxColumn, minRow, maxRow, this);
			loadTask.execute();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// The provider is not saved. setTileProvider calls refresh, which zeroes the scale, so
		// setting a provider after restoring drops the restored scale.
		state.scale = scale;
		state.currentX = currentX;
		state.currentY = currentY;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// A restored non-zero scale makes onLayout skip the fit scale, and the restored offsets
		// are bounded again at that layout.
		scale = saved.scale;
		currentX = saved.currentX;
		currentY = saved.currentY;
		requestLayout();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		return params instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, Gravity.TOP | Gravity.LEFT, 1);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		// A child added with other params is placed at (0, 0), top left, in view coordinates (mode
		// 1), keeping its width and height.
		return new LayoutParams(params.width, params.height, 0, 0, Gravity.TOP | Gravity.LEFT, 1);
	}

	/**
	 * Scroll position and scale kept across a re-creation.
	 */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		float scale;
		int currentX;
		int currentY;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			scale = in.readFloat();
			currentX = in.readInt();
			currentY = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeFloat(scale);
			out.writeInt(currentX);
			out.writeInt(currentY);
		}
	}

	/**
	 * Places a child: the point given by gravity goes to (x, y), in map coordinates when
	 * positionMode is 2 and in view coordinates otherwise.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int x;
		public int y;
		public int gravity;
		public int positionMode;

		public LayoutParams(int width, int height, int x, int y, int gravity, int positionMode) {
			super(width, height);
			this.x = x;
			this.y = y;
			this.gravity = gravity;
			this.positionMode = positionMode;
		}

		public LayoutParams(LayoutParams source) {
			this(source.width, source.height, source.x, source.y, source.gravity, source.positionMode);
		}
	}
}
