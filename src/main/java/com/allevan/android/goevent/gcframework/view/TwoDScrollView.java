/*
 * Touches go to the child until a drag passes the touch slop or a fling is running. After that,
 * onTouchEvent scrolls with the finger and starts a fling on release. computeScroll steps the
 * Scroller's animation, and every scroll passes through the scrollTo override with the range 0 to
 * the child's overflow.
 */
package com.allevan.android.goevent.gcframework.view;

import android.content.Context;
import android.support.v4.content.GoeventUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A {@link FrameLayout} whose child may be larger than itself on both axes, scrolled by dragging and
 * flinging in any direction.
 */
public class TwoDScrollView extends FrameLayout {
	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float lastX;
	private float lastY;
	private boolean dragging;
	private ScrollResettable owner;

	public TwoDScrollView(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * @param owner told to reset its scroll whenever a touch starts here.
	 */
	public final void setOwner(ScrollResettable owner) {
		this.owner = owner;
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		// Both axes are unspecified, so the child takes its full natural size and may exceed this
		// view.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unspecified, unspecified);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (owner != null) {
				owner.resetScroll();
			}
			lastX = event.getX();
			lastY = event.getY();
			// A touch landing during a fling is taken at once, so onTouchEvent receives the down
			// and stops the fling.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Either axis counts: with a slop of 16, a move of 10 across and 20 down starts a
			// drag.
			if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			// Up, cancel and any other action end the drag, so the next gesture reaches the child
			// again.
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Offsets are previous minus current, so a finger moving 30 pixels left scrolls the
			// content 30 pixels to the right.
			scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			// Velocities are in pixels per second. They are negated because the content follows
			// the finger while the scroll values move the other way. The fling is kept between 0
			// and the max scroll.
			scroller.fling(getScrollX(), getScrollY(), -(int) velocityTracker.getXVelocity(), -(int) velocityTracker.getYVelocity(), 0, getMaxScrollX(), 0, getMaxScrollY());
			invalidate();
			// fall through
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Scroll to (x, y) in an animation.
	 */
	public final void smoothScrollTo(int x, int y) {
		scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Scrolls within the child's bounds.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(GoeventUtils.constrain(x, 0, getMaxScrollX()), GoeventUtils.constrain(y, 0, getMaxScrollY()));
	}

	private int getMaxScrollX() {
		// A 1200-wide child in an 800-wide view gives a limit of 400. No child, or a smaller
		// child, gives 0.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getWidth());
	}

	private int getMaxScrollY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - getHeight());
	}
}
