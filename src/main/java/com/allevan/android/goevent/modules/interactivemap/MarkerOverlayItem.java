/*
 * Map annotation with a point, title and snippet, plus public fields for a marker id and a
 * highlight flag.
 */
package com.allevan.android.goevent.modules.interactivemap;

import com.cyrilmottier.polaris.Annotation;
import com.google.android.maps.GeoPoint;

public final class MarkerOverlayItem extends Annotation {

	public int markerId;
	public boolean highlighted;

	public MarkerOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
}
