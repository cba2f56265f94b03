/*
 * getDecorViewGroup only casts the view it is given. getStatusBarHeight looks up the system
 * dimension by name.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers for overlays drawn over the whole window.
 */
public final class ViewUtils {
	/**
	 * @return the window's decor view, the group an overlay is added to.
	 */
	public static ViewGroup getDecorViewGroup(View decorView, Context context) {
		return (ViewGroup) decorView;
	}

	/**
	 * @return the height of the status bar in pixels, 0 when the system does not tell it.
	 */
	public static int getStatusBarHeight(Context context) {
		// The dimen is found by name in the android package at run time; getIdentifier gives 0 for
		// an unknown name.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
