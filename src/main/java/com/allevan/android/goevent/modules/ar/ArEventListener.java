package com.allevan.android.goevent.modules.ar;

/**
 * Callbacks from the {@link ArController} to the screen that shows the overlay
 * 
 */
interface ArEventListener {

	/** No position was found in time */
	void onPositionTimeout();

	/** A marker was touched */
	void onItemSelected(MarkerView selectedMarker);

	/** The compass and the position are known: markers are placed */
	void onCompassReady();

	/** The device has no compass sensors */
	void onCompassUnavailable();

	/** No location provider is enabled */
	void onPositionDisabled();

}
