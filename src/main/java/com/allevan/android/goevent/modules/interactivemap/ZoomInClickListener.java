/*
 * Zooms the map in on each click and restarts the delay before the zoom controls are hidden.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnClickListener;

final class ZoomInClickListener implements OnClickListener {

	private InteractiveMapFragment fragment;
	
	ZoomInClickListener(InteractiveMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// The pending hide is removed first, so each click gives the controls the full
		// ZOOM_CONTROLS_VISIBLE_DURATION rather than stacking several hides.
		InteractiveMapFragment.handler.removeCallbacks(fragment.hideZoomRunnable);
		InteractiveMapFragment.handler.postDelayed(fragment.hideZoomRunnable, InteractiveMapFragment.ZOOM_CONTROLS_VISIBLE_DURATION);

		fragment.scrollView.zoomIn();
	}

}
