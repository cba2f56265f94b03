/*
 * Contract for a target that takes markers with coordinates and a close listener, reports its zoom
 * level and clears all its markers.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.view.View;

public interface MapMarkerSink {

	public void addMarker(String markerId, String title, String description, double latitude, double longitude, View.OnClickListener closeListener);

	public int getZoomLevel();

	public void clearMarkers();

}
