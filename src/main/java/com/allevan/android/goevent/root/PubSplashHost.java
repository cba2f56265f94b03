/*
 * Lets the controller find and inflate an activity's splash and pub views and signal completion.
 */
package com.allevan.android.goevent.root;

import android.view.View;

public interface PubSplashHost {
	
	public void onAllStateProcessed();

	public View getSplashscreenView();

	public View getPubView();

	public View inflateSplashscreenView();
	
	public View inflatePubView();

}
