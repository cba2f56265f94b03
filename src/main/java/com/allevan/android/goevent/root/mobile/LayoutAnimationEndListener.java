/*
 * Cleans up a list view's layout animation once it ends and then calls the alert scheduler; repeat
 * and start events are ignored.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.animation.Animation;

import com.allevan.android.goevent.goframework.data.AlertScheduler;

import de.timroes.android.listview.EnhancedListView;

final class LayoutAnimationEndListener implements Animation.AnimationListener {

	private RightMenuFavoritesFragment fragment;
	private EnhancedListView listView;
	
	LayoutAnimationEndListener(RightMenuFavoritesFragment fragment, EnhancedListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clearing both the listener and the animation stops later layout passes from replaying
		// the animation or calling back into this listener.
		this.listView.setLayoutAnimationListener(null);
		this.listView.setLayoutAnimation(null);
		
		// The returned instance is not kept; only the call itself is needed here.
		AlertScheduler.getInstance(this.fragment.getAppContext());
	}

	@SuppressWarnings("unused")
	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@SuppressWarnings("unused")
	@Override
	public final void onAnimationStart(Animation animation) { }

}
