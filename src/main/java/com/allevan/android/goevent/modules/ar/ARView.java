/*
 * Custom view holding the marker list set by ArController and its own RadarView. onDraw draws the
 * visible markers under a lock on that list, then draws the radar last so it stays on top.
 */
package com.allevan.android.goevent.modules.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The transparent overlay drawn over the camera preview: the markers placed by the
 * {@link ArController}, then the radar in the top left corner
 * 
 */
public final class ARView extends View {

	private List<MarkerView> markers = null;
	private final RadarView radar;

	public ARView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radar = new RadarView(context);
		// Padding from the layout attributes is already applied by the View constructor, so the
		// radar sits inside it.
		radar.setPosition(getPaddingLeft(), getPaddingTop());
	}

	final void setMarkers(List<MarkerView> markers) {
		this.markers = markers;
		invalidate();
	}

	final RadarView getRadar() {
		return radar;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (markers != null) {
			// ArController locks the same list while it updates markers, so a frame is not drawn
			// in the middle of an update.
			synchronized (markers) {
				for (MarkerView marker : markers) {
					if (marker.isVisible()) {
						marker.onDraw(canvas);
					}
				}
			}
		}
		radar.onDraw(canvas);
	}
}
