/*
 * Callbacks reporting success or failure of importing one map's description.
 */
package com.allevan.android.goevent.goframework.map;

/**
 * Told by {@link MapUpdateTask} whether the map was imported.
 */
public interface MapUpdateListener {

	public void onMapUpdated();

	public void onMapUpdateFailed();

}
