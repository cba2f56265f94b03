/*
 * Receives LocationTracker's state; the location passed is null in every state but 1027, which
 * requires it.
 */
package com.allevan.android.goevent.goframework.data;

import android.location.Location;

/**
 * Told by {@link LocationTracker} of its state: 1025 no location available, 1026 searching,
 * 1027 located (with the location).
 */
public interface LocationListener {
	void onLocationState(int stateCode, Location location);
}
