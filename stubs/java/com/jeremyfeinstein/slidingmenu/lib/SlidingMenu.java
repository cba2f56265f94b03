// Stand-in for SlidingMenu's SlidingMenu (a fork of jfeinstein10's library, not served by any
// registry): a ViewGroup holding the content above a left menu and a right (secondary) menu.
// Showing a menu shifts the content aside by the menu's width, with no animation; a swipe from the
// screen edge opens a menu (touch mode margin), a tap on the shifted content closes it, and the open
// and close listeners fire on each change.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private View content;
	private int mode = LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	private int leftOffset;
	private int rightOffset;
	private int showing = SHOWING_CONTENT;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private int shadowWidth;
	private OnOpenListener openListener;
	private OnOpenListener secondaryOpenListener;
	private OnCloseListener closeListener;
	private float downX;
	private boolean tracking;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
		apply();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		apply();
	}

	public void setMenu(View view) {
		menuFrame.removeAllViews();
		menuFrame.addView(view);
	}

	public View getMenu() {
		return menuFrame.getChildCount() > 0 ? menuFrame.getChildAt(0) : null;
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryFrame, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
		if (mode == LEFT && showing == SHOWING_SECONDARY) {
			showContent();
		}
	}

	/** Width of the content left visible beside the open left menu. */
	public void setLeftBehindOffset(int offset) {
		leftOffset = offset;
		apply();
	}

	/** Width of the content left visible beside the open right menu. */
	public void setRightBehindOffset(int offset) {
		rightOffset = offset;
		apply();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(Drawable drawable) {
		shadow = drawable;
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	/** The menus fade in only while sliding, and this stand-in does not slide: nothing to fade. */
	public void setFadeEnabled(boolean enabled) {
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		secondaryOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public boolean isMenuShowing() {
		return showing != SHOWING_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == SHOWING_SECONDARY;
	}

	public void showMenu() {
		show(SHOWING_MENU);
	}

	public void showSecondaryMenu() {
		if (mode != LEFT) {
			show(SHOWING_SECONDARY);
		}
	}

	public void showContent() {
		show(SHOWING_CONTENT);
	}

	public void showContent(boolean animate) {
		show(SHOWING_CONTENT);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void show(int state) {
		if (state == showing) {
			return;
		}
		showing = state;
		apply();
		if (state == SHOWING_MENU && openListener != null) {
			openListener.onOpen();
		} else if (state == SHOWING_SECONDARY && secondaryOpenListener != null) {
			secondaryOpenListener.onOpen();
		} else if (state == SHOWING_CONTENT && closeListener != null) {
			closeListener.onClose();
		}
	}

	private void apply() {
		((LayoutParams) menuFrame.getLayoutParams()).rightMargin = leftOffset;
		((LayoutParams) secondaryFrame.getLayoutParams()).leftMargin = rightOffset;
		menuFrame.setVisibility(showing == SHOWING_MENU ? VISIBLE : INVISIBLE);
		secondaryFrame.setVisibility(showing == SHOWING_SECONDARY ? VISIBLE : INVISIBLE);
		if (content != null) {
			content.setTranslationX(showing == SHOWING_MENU ? getWidth() - leftOffset
					: showing == SHOWING_SECONDARY ? rightOffset - getWidth() : 0);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		apply();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (content == null || showing == SHOWING_CONTENT) {
			return;
		}
		int edge = (int) (content.getLeft() + content.getTranslationX());
		if (showing == SHOWING_MENU && shadow != null) {
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		} else if (showing == SHOWING_SECONDARY && secondaryShadow != null) {
			edge += content.getWidth();
			secondaryShadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
			secondaryShadow.draw(canvas);
		}
	}

	/** Takes the touch for a swipe from an edge (menu closed) or any touch on the content (menu open). */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			float margin = 48 * getResources().getDisplayMetrics().density;
			if (showing != SHOWING_CONTENT) {
				tracking = content != null && downX >= content.getLeft() + content.getTranslationX()
						&& downX < content.getRight() + content.getTranslationX();
			} else {
				tracking = touchMode == TOUCHMODE_MARGIN && (downX < margin || downX > getWidth() - margin);
			}
			return showing != SHOWING_CONTENT && tracking;
		}
		return tracking && event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tracking) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tracking = false;
			float dx = event.getX() - downX;
			float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (showing != SHOWING_CONTENT) {
				showContent();
			} else if (dx > slop) {
				showMenu();
			} else if (dx < -slop) {
				showSecondaryMenu();
			}
		}
		return true;
	}
}
