// Stand-in for SlidingMenu's SlidingFragmentActivity (a fork of jfeinstein10's library, not served by
// any registry), on ActionBarSherlock's SherlockFragmentActivity: an activity whose content slides
// aside to show a left menu (the behind view) or a right (secondary) menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingActivityHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SlidingActivityHelper(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onPostCreate();
	}

	/** Also finds views in the menus, which are not in the window until the activity is created. */
	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		return view != null || helper == null ? view : helper.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResId) {
		setContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		helper.registerAboveContentView(view);
	}

	public void setBehindContentView(int layoutResId) {
		helper.setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	public SlidingMenu getSlidingMenu() {
		return helper.getSlidingMenu();
	}

	public SlidingActivityHelper getSlidingHelper() {
		return helper;
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}

	public void showMenu() {
		getSlidingMenu().showMenu();
	}

	public void showSecondaryMenu() {
		getSlidingMenu().showSecondaryMenu();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return helper.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
