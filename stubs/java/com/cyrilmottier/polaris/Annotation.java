// Stand-in for Polaris's Annotation (map library, not served by any registry): a point on the map
// with a title and a snippet. Only MarkerOverlayItem's constructor calls it, and nothing builds a
// MarkerOverlayItem, so it keeps none of them.
package com.cyrilmottier.polaris;

import com.google.android.maps.GeoPoint;

public class Annotation {

	public Annotation(GeoPoint point, String title, String snippet) {
	}
}
