// Stand-in for Google Maps v1's GeoPoint (maps.jar add-on, not served by any registry): a point in
// microdegrees. Only its type is named, by the Polaris annotation of the interactive map.
package com.google.android.maps;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
