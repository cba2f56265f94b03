/*
 * Zooms the map out on each click and restarts the delay before the zoom controls are hidden.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;
import android.view.View.OnClickListener;

final class ZoomOutClickListener implements OnClickListener {
	
	private InteractiveMapFragment fragment;
	
	ZoomOutClickListener(InteractiveMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Cancelling the queued hide before posting a new one means only one hide is pending,
		// timed from the latest click.
		InteractiveMapFragment.handler.removeCallbacks(fragment.hideZoomRunnable);
		InteractiveMapFragment.handler.postDelayed(fragment.hideZoomRunnable, InteractiveMapFragment.ZOOM_CONTROLS_VISIBLE_DURATION);

		fragment.scrollView.zoomOut();
	}

}
