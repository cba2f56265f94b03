// Stand-in for SlidingMenu's SlidingActivityHelper (a fork of jfeinstein10's library, not served by
// any registry): puts the activity's content view and behind view into a SlidingMenu, which replaces
// the content in the window once the activity is created, and handles the back key, through a
// BackButtonHandler where one is set (fork only) or else by closing an open menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

	public interface BackButtonHandler {
		/** Returns true when the back key was handled. */
		boolean onBackButtonPressed(SlidingMenu menu);
	}

	private final SlidingMenu slidingMenu;
	private View viewAbove;
	private BackButtonHandler backButtonHandler;

	public SlidingActivityHelper(Activity activity) {
		slidingMenu = new SlidingMenu(activity);
	}

	/** Moves the registered content view into the sliding menu, in its place in the window. */
	public void onPostCreate() {
		if (viewAbove == null || viewAbove.getParent() == slidingMenu) {
			return;
		}
		ViewGroup parent = (ViewGroup) viewAbove.getParent();
		if (parent != null) {
			parent.removeView(viewAbove);
			parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		slidingMenu.setContent(viewAbove);
	}

	public void registerAboveContentView(View view) {
		viewAbove = view;
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public View findViewById(int id) {
		return slidingMenu.findViewById(id);
	}

	public void setBackButtonHandler(BackButtonHandler handler) {
		backButtonHandler = handler;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (backButtonHandler != null) {
			return backButtonHandler.onBackButtonPressed(slidingMenu);
		}
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
