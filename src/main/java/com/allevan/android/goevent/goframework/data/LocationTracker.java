/*
 * Shares one stream of device locations among any number of listeners. The first listener added
 * seeds lastLocation from the providers' last known fixes and starts updates on every enabled
 * non-passive provider; removing the last listener stops them. Platform callbacks land on this
 * object, which updates lastLocation or restarts updates and then tells every listener the state
 * derived from lastLocation and the updating flag. All listeners share that state and location, so
 * each sees the same values.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.allevan.android.goevent.goframework.util.AppVersionUtils;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device location for its listeners: updates are requested while at least one
 * listener is registered. Each listener hears the state at once when added, then on each change.
 */
public final class LocationTracker implements android.location.LocationListener {

	public static final int STATE_UNAVAILABLE = 1025;
	public static final int STATE_SEARCHING = 1026;
	public static final int STATE_LOCATED = 1027;

	private final Context context;
	private final LocationManager locationManager;
	/**
	 * Listeners in add order; addListener refuses duplicates.
	 */
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private Location lastLocation;
	/**
	 * True only after a request on some non-passive provider, and only then is locationManager
	 * known to be non-null, which stopUpdates relies on.
	 */
	private boolean updating = false;

	public LocationTracker(Context context) {
		this.context = context.getApplicationContext();
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationTracker get(Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getLocationTracker();
	}

	public final Location getLastLocation() {
		return this.lastLocation;
	}

	/**
	 * Takes the newest location the providers already know, and requests updates again when
	 * listeners wait for them.
	 */
	public final void refresh() {
		if (this.locationManager == null || !AppVersionUtils.canUseLocation(this.context)) {
			return;
		}
		// Keeps the newest fix by time across all enabled providers, the passive one included; an
		// older fix never replaces a newer one already held.
		for (String provider : this.locationManager.getProviders(true)) {
			final Location location = this.locationManager.getLastKnownLocation(provider);
			if (location != null && (this.lastLocation == null || location.getTime() > this.lastLocation.getTime())) {
				this.lastLocation = location;
			}
		}
		if (!this.listeners.isEmpty()) {
			// Requests are dropped, then made again over the providers enabled now.
			stopUpdates();
			startUpdates();
		}
	}

	public final void addListener(LocationListener listener) {
		if (listener != null && !this.listeners.contains(listener)) {
			this.listeners.add(listener);
			if (!this.updating) {
				refresh();
				startUpdates();
			}
			// Every new listener hears the current state at once, even when updates were already
			// running.
			listener.onLocationState(getState(), this.lastLocation);
		}
	}

	public final void removeListener(LocationListener listener) {
		this.listeners.remove(listener);
		if (this.listeners.isEmpty()) {
			stopUpdates();
		}
	}

	public final boolean hasListener(LocationListener listener) {
		return this.listeners.contains(listener);
	}

	private int getState() {
		if (this.lastLocation != null) {
			// Any fix ever held counts as located, however old.
			return STATE_LOCATED;
		}
		// Without a fix, searching means updates are requested, and unavailable means none were,
		// e.g. no enabled non-passive provider or canUseLocation refused.
		return this.updating ? STATE_SEARCHING : STATE_UNAVAILABLE;
	}

	private void startUpdates() {
		if (this.locationManager != null && AppVersionUtils.canUseLocation(this.context)) {
			for (String provider : this.locationManager.getProviders(true)) {
				if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
					// Each provider reports no more often than once a minute, and only after 50
					// metres of movement.
					this.locationManager.requestLocationUpdates(provider, 60000L, 50f, this);
					this.updating = true;
				}
			}
		}
	}

	private void stopUpdates() {
		if (this.updating) {
			this.locationManager.removeUpdates(this);
			this.updating = false;
		}
	}

	private void notifyListeners() {
		final int state = getState();
		// Iterates over a copy so a listener may remove itself or others during the callback.
		for (LocationListener listener : new ArrayList<LocationListener>(this.listeners)) {
			listener.onLocationState(state, this.lastLocation);
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
		this.lastLocation = location;
		notifyListeners();
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// Updates stop only when no enabled provider remains, which turns the state to unavailable
		// unless a fix is already held.
		if (this.locationManager.getProviders(true).isEmpty()) {
			stopUpdates();
			notifyListeners();
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
		// Restarts only if listeners still wait and updates had stopped, e.g. after every provider
		// was disabled.
		if (!this.listeners.isEmpty() && !this.updating) {
			startUpdates();
			notifyListeners();
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
