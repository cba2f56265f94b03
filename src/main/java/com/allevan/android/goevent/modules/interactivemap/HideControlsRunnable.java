/*
 * Hides the fragment's zoom controls when run; the zoom listeners post it with a delay on the
 * fragment's shared handler.
 */
package com.allevan.android.goevent.modules.interactivemap;

final class HideControlsRunnable implements Runnable {
	
	private InteractiveMapFragment fragment;
	
	HideControlsRunnable(InteractiveMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.zoomControls.hide();
	}

}
