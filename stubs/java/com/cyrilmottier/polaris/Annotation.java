// Stand-in for Polaris's Annotation (map library, not served by any registry): a point on the map
// with a title and a snippet.
package com.cyrilmottier.polaris;

import com.google.android.maps.GeoPoint;

public class Annotation {

	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public Annotation(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
