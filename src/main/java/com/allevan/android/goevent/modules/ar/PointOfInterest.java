/*
 * A named geographic point whose distance and bearing are refreshed by setLocation each time the
 * device moves; until the first call both are 0 and the point reports itself hidden.
 */
package com.allevan.android.goevent.modules.ar;

import android.location.Location;

/**
 * A place on the earth, with its distance (metres) and bearing (radians, clockwise from north)
 * seen from the device
 * 
 */
public class PointOfInterest {

	private final String id;
	private final Location location;
	private boolean visible = false;
	private double bearing;
	private double distance;

	public PointOfInterest(String id, double latitude, double longitude) {
		this.id = id;
		this.location = new Location("poi");
		this.location.setLatitude(latitude);
		this.location.setLongitude(longitude);
	}

	/** The label drawn on the marker */
	public String getName() {
		// Returns the id given at construction.
		return id;
	}

	/** A point is shown once its distance from the device is known */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * The device is at the given location: the distance and the bearing are computed again.
	 */
	public void setLocation(Location deviceLocation) {
		// distanceTo gives metres; bearingTo gives degrees east of true north in -180..180, so the
		// bearing ends up in -PI..PI.
		distance = deviceLocation.distanceTo(location);
		bearing = Math.toRadians(deviceLocation.bearingTo(location));
		// Once set, visible is never cleared in this class.
		visible = true;
	}

	/** The position of the point */
	public Location getLocation() {
		return location;
	}

	public double getBearing() {
		return bearing;
	}

	public void setBearing(double bearing) {
		// Replaced again by the next setLocation.
		this.bearing = bearing;
	}

	public double getDistance() {
		return distance;
	}
}
