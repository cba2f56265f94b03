/*
 * When run, reloads the fragment's annotations, then its markers, and then starts the map load, in
 * that order.
 */
package com.allevan.android.goevent.modules.interactivemap;

final class RefreshMarkersRunnable implements Runnable {
	
	private InteractiveMapFragment fragment;
	
	RefreshMarkersRunnable(InteractiveMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.refreshAnnotations();
		fragment.refreshMarkers();
		fragment.startMapLoad();
	}

}
