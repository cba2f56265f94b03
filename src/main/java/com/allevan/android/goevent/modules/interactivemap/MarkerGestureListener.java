/*
 * Turns taps and long presses on the interactive map into fragment actions. A single tap converts
 * the touch point into base-scale map coordinates and asks the fragment for an annotation there.
 * If one is found, it is shown with its rectangle rescaled to the current zoom; otherwise the
 * selection and callout are cleared. A long press adds a marker at the pressed map point, but only
 * when pinning is enabled and the map is not scrolling.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.MotionEvent;

import com.allevan.android.goevent.goframework.widget.MarkerScrollView;
import com.allevan.android.goevent.goframework.widget.MapGestureListener;

final class MarkerGestureListener extends MapGestureListener {
	
	private InteractiveMapFragment fragment;

	public MarkerGestureListener(InteractiveMapFragment fragment, MarkerScrollView scrollView) {
		super(scrollView);
		
		this.fragment = fragment;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		int pressedX = (int) e.getX() + fragment.scrollView.getOffsetX();
		int pressedY = (int) e.getY() + fragment.scrollView.getOffsetY();

		// Ratio of the current scale to the base zoom scale. Dividing by it maps screen pixels
		// back to base-scale pixels: an offset touch at 300 with ratio 2 becomes 150.
		float invertedZoomScale = fragment.scrollView.getScale() / fragment.scrollView.getBaseZoomScale();
		pressedX /= invertedZoomScale;
		pressedY /= invertedZoomScale;

		int markerIndex = fragment.findAnnotationAt(pressedX, pressedY, fragment.selectionRect);
		// -2 is the not-found value of findAnnotationAt. selectionRect, which was passed to that
		// call, is scaled back up by the same ratio so it matches the screen.
		if (markerIndex != -2) {
			// Calculate selection rect
			fragment.selectionRect.left *= invertedZoomScale;
			fragment.selectionRect.top *= invertedZoomScale;
			fragment.selectionRect.right *= invertedZoomScale;
			fragment.selectionRect.bottom *= invertedZoomScale;

			// Columns 0, 5 and 6 of the annotation cursor are the annotation id, element id and type.
			fragment.annotationCursor.moveToPosition(markerIndex);
			int id = fragment.annotationCursor.getInt(0);
			int x = fragment.annotationCursor.getInt(5);
			int y = fragment.annotationCursor.getInt(6);

			fragment.showAnnotation(id, x, y);
		} else {
			fragment.scrollView.clearSelection();

			fragment.clearSelectedElement();
			fragment.scrollView.showMarkerCallout(null, false, 0, 0);
		}

		return super.onSingleTapUp(e);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);

		if (!fragment.pinOnMap || fragment.scrollView.isScrolling()) {
			return;
		}

		// Unlike the tap path, this divides by getScale() alone rather than by the ratio to the
		// base scale.
		int posX = (int) ((e.getX() + fragment.scrollView.getOffsetX()) / fragment.scrollView
				.getScale());
		int posY = (int) ((e.getY() + fragment.scrollView.getOffsetY()) / fragment.scrollView
				.getScale());
		// Points past the map's maximum extent are ignored, so no marker is placed off the map.
		if (posX > fragment.scrollView.getMaxMapX(posX) || posY > fragment.scrollView.getMaxMapY(posY)) {
			return;
		}

		fragment.addMarker(posX, posY);
	}

}
