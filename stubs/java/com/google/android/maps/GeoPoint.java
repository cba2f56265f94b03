// Stand-in for Google Maps v1's GeoPoint (maps.jar add-on, not served by any registry): a point in
// microdegrees. Only its type is named, by the Polaris annotation of the interactive map; nothing
// builds one.
package com.google.android.maps;

public class GeoPoint {
}
