/*
 * Both callbacks take no arguments, so the fragment tracks its popup itself.
 */
package com.allevan.android.goevent.gcframework.widget;

/**
 * Fragment shown inside a {@link GCPopup}: told when the popup shows and hides.
 */
public interface FragmentOptions {
	public void onPopupShown();

	public void onPopupHidden();
}
