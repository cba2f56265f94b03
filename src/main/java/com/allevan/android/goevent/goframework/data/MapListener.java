/*
 * Callback run after waiting map files have been moved into place.
 */
package com.allevan.android.goevent.goframework.data;

/**
 * Told by {@link MapManager} when new map files were applied.
 */
public interface MapListener {
	void onMapsUpdated();
}
