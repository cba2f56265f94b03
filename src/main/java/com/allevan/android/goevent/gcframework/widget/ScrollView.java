/*
 * The scroll position is kept in currentX and currentY rather than in the View scroll. It is
 * applied by laying the child out at negative offsets. Touch events go to a GestureDetector with a
 * ScrollGestureListener, and the fields are package-visible to other classes of this package.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.GoeventUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A container whose child pans on both axes under the finger, and keeps going after a fling.
 */
public class ScrollView extends FrameLayout {
	static final Handler handler = new Handler(Looper.getMainLooper());

	final Scroller scroller;
	int startX;
	int startY;
	int currentX;
	int currentY;
	private final GestureDetector gestureDetector;

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	/**
	 * The new position takes effect only at the next layout. This method requests none, so callers
	 * must ask for one.
	 */
	final void setScrollPosition(int x, int y) {
		currentX = GoeventUtils.constrain(x, 0, getMaxScrollX());
		currentY = GoeventUtils.constrain(y, 0, getMaxScrollY());
	}

	final int getMaxScrollX() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getWidth());
	}

	final int getMaxScrollY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - getHeight());
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Both axes are unspecified so the child may be larger than this view.
		child.measure(unspecified, unspecified);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With currentX 100, a 500-wide child is placed from -100 to 400.
			child.layout(-currentX, -currentY, child.getMeasuredWidth() - currentX, child.getMeasuredHeight() - currentY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result decides delivery: false on the down event stops the rest of that
		// gesture from reaching this view.
		return gestureDetector.onTouchEvent(event);
	}
}
