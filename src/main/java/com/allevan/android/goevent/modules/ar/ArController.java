/*
 * Ties the sensors, the location providers and the overlay together. start() registers for
 * accelerometer and magnetic field readings and for location updates, and arms a timeout when no
 * position is known yet. Each reading stores its data and calls update(), which, once both heading
 * and position exist, places every marker, feeds the radar and invalidates the view. Touches on
 * the view select a marker and notify the ArEventListener. The marker list is shared with ARView,
 * so every pass over it holds its lock, and callbacks keep arriving until stop() runs.
 */
package com.allevan.android.goevent.modules.ar;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Places the markers on the overlay from the device position (location providers) and its
 * heading (accelerometer and magnetic field), feeds the radar, and selects the marker touched.
 * Runs between {@link #start()} and {@link #stop()}.
 * 
 */
final class ArController implements SensorEventListener, LocationListener, View.OnTouchListener, Runnable {

	/** Time given to the location providers for a first position */
	private static final long POSITION_TIMEOUT = 30000;

	private final SensorManager sensorManager;
	private final LocationManager locationManager;
	private final ARView view;
	/**
	 * Created on the constructing thread, so the position timeout runs on that thread's looper.
	 */
	private final Handler handler = new Handler();
	private ArEventListener listener;
	/**
	 * Shared with ARView and locked by every pass over it; while it is null, update and onTouch do
	 * nothing.
	 */
	private List<MarkerView> markers;
	/** View angles of the camera, in degrees */
	private float horizontalViewAngle = 42.5f;
	/**
	 * Both angles are in degrees and are converted to radians at each update; setViewAngles
	 * replaces these defaults.
	 */
	private float verticalViewAngle = 54.8f;
	/**
	 * Latest raw readings, copied from the events; each stays null until its first reading
	 * arrives, which keeps the heading unknown.
	 */
	private float[] gravity;
	private float[] geomagnetic;
	/**
	 * Scratch arrays reused on every sensor event so no arrays are allocated per reading.
	 */
	private final float[] rotation = new float[9];
	private final float[] cameraRotation = new float[9];
	private final float[] orientation = new float[3];
	/** Heading and tilt of the camera, in radians */
	private double azimuth;
	private double pitch;
	/**
	 * Becomes true after the first rotation matrix succeeds and stays true afterwards.
	 */
	private boolean hasHeading;
	private Location location;
	/**
	 * Set on the first complete update, so onCompassReady is sent only once per controller.
	 */
	private boolean ready;
	private MarkerView selectedMarker;

	ArController(Activity activity, ARView view) {
		this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		this.view = view;
	}

	final void setListener(ArEventListener listener) {
		this.listener = listener;
	}

	final void setMarkers(List<MarkerView> markers) {
		this.markers = markers;
		// Passes the same list to the view, so both lock the same object.
		view.setMarkers(markers);
	}

	final void setViewAngles(float horizontal, float vertical) {
		horizontalViewAngle = horizontal;
		verticalViewAngle = vertical;
	}

	final MarkerView getSelectedMarker() {
		return selectedMarker;
	}

	final void start() {
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// Without either sensor no heading can be computed, so update never places markers; the
		// listener is told instead.
		if (accelerometer == null || magnetometer == null) {
			if (listener != null) {
				listener.onCompassUnavailable();
			}
		} else {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
			sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
		}

		// Only the providers that locate the device count (the passive one is always there).
		boolean positioning = false;
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (locationManager.isProviderEnabled(provider)) {
				positioning = true;
				// Updates at most every 1000 ms or every 5 m of movement, delivered to this
				// object.
				locationManager.requestLocationUpdates(provider, 1000, 5, this);
				Location last = locationManager.getLastKnownLocation(provider);
				// Seeds the position from a cached fix only when it is newer than the one held, so
				// the more recent of the GPS and network fixes wins.
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					onLocationChanged(last);
				}
			}
		}
		if (!positioning) {
			if (listener != null) {
				listener.onPositionDisabled();
			}
		} else if (location == null) {
			// The timeout is armed only while no position is known; onLocationChanged cancels it.
			handler.postDelayed(this, POSITION_TIMEOUT);
		}
		view.setOnTouchListener(this);
	}

	final void stop() {
		// Removes every registration made by start, so start can be called again later.
		sensorManager.unregisterListener(this);
		locationManager.removeUpdates(this);
		handler.removeCallbacks(this);
		view.setOnTouchListener(null);
	}

	/**
	 * The position timeout
	 */
	@Override
	public final void run() {
		// A position that arrived in the meantime keeps the timeout silent.
		if (location == null && listener != null) {
			listener.onPositionTimeout();
		}
	}

	@Override
	public final void onLocationChanged(Location newLocation) {
		location = newLocation;
		// Any fix cancels a pending timeout.
		handler.removeCallbacks(this);
		if (markers != null) {
			synchronized (markers) {
				for (MarkerView marker : markers) {
					// Every marker gets the fix under the list lock before update reads their
					// bearings and distances.
					marker.setLocation(newLocation);
				}
			}
		}
		update();
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) { }

	@Override
	public final void onProviderEnabled(String provider) { }

	@Override
	public final void onProviderDisabled(String provider) { }

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The arrays are cloned because the platform may reuse an event's values array for
			// later events.
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		// getRotationMatrix returns false for unusable readings, e.g. in free fall, and such a
		// reading is skipped.
		if (gravity != null && geomagnetic != null
				&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			// The camera looks out of the back of the upright device.
			SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, cameraRotation);
			// orientation holds azimuth, pitch and roll in radians; the azimuth runs from -PI to
			// PI, clockwise from magnetic north.
			SensorManager.getOrientation(cameraRotation, orientation);
			azimuth = orientation[0];
			pitch = orientation[1];
			hasHeading = true;
			update();
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) { }

	/**
	 * Projects each marker from its bearing relative to the heading: the markers within the
	 * horizontal view angle are shown, the others hidden. The radar shows every marker, its range
	 * being the farthest one.
	 */
	private void update() {
		// Nothing is placed until heading, position and markers are all known.
		if (!hasHeading || location == null || markers == null) {
			return;
		}
		if (!ready) {
			ready = true;
			if (listener != null) {
				listener.onCompassReady();
			}
		}
		int width = view.getWidth();
		int height = view.getHeight();
		double horizontal = Math.toRadians(horizontalViewAngle);
		double vertical = Math.toRadians(verticalViewAngle);
		// Starting at 1 keeps the radar range above zero when the list is empty or every marker is
		// at distance 0.
		double range = 1;
		synchronized (markers) {
			for (MarkerView marker : markers) {
				range = Math.max(range, marker.getDistance());
				double relative = marker.getBearing() - azimuth;
				// Between -PI and PI, so a point just left of north seen from just right of it is near.
				relative = Math.atan2(Math.sin(relative), Math.cos(relative));
				// Example: bearing 0.1 and azimuth 6.2 give -6.1, which normalises to about 0.18
				// rad; the default 42.5° is about 0.742 rad and half of it 0.371, so the marker is
				// shown.
				boolean inView = Math.abs(relative) <= horizontal / 2;
				marker.setVisible(inView);
				if (inView) {
					// A marker at the edge of the view angle lands on the screen edge, since a
					// ratio of 0.5 adds half the width; with width 1080 the example above gives
					// 540 + 0.247 × 1080 ≈ 806.
					marker.setCenterX((int) (width / 2 + relative / horizontal * width));
					// Y depends only on the device pitch, so every shown marker sits on the same
					// row; the scale is fixed.
					marker.setCenterY((int) (height / 2 + pitch / vertical * height));
					marker.setScale(0.5f);
				}
			}
			// Called inside the lock with all markers, hidden ones included, and the farthest
			// distance as the range.
			view.getRadar().updateMarkers(azimuth, range, markers);
		}
		view.invalidate();
	}

	/**
	 * A touch on a shown marker selects it (the nearest one when markers overlap).
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Selection happens only when the finger lifts, so a drag that ends on a marker selects it
		// too.
		if (event.getAction() == MotionEvent.ACTION_UP && markers != null) {
			MarkerView touched = null;
			synchronized (markers) {
				for (MarkerView marker : markers) {
					// A marker qualifies only when it is drawn, active and its point located, and
					// the touch falls in its circle; among overlapping ones the smaller distance
					// wins.
					if (marker.isVisible() && marker.isActive() && marker.getPoi().isVisible()
							&& marker.getCircle().contains((int) event.getX(), (int) event.getY())
							&& (touched == null || marker.getDistance() < touched.getDistance())) {
						touched = marker;
					}
				}
			}
			if (touched != null) {
				// The previous selection is cleared only when another marker is picked; touching
				// the same one again keeps it selected and highlights it again.
				if (selectedMarker != null && selectedMarker != touched) {
					selectedMarker.setSelected(false);
				}
				touched.setSelected(true);
				touched.highlight();
				selectedMarker = touched;
				if (listener != null) {
					listener.onItemSelected(touched);
				}
				view.invalidate();
			}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the later events of the
		// gesture coming to this listener, so ACTION_UP arrives.
		return true;
	}
}
