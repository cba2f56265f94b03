/*
 * Checks the augmented-reality camera view: which venue markers appear for a given position and
 * heading, what a tap on a marker shows, and the messages given without sensors or a position.
 * open sets up the shadow camera, sensors and location providers. It then opens the feature from
 * the main activity and hands the fragment a preview surface. The test feeds one location and one
 * reading each from the accelerometer and the magnetometer. open stores the sensor and location
 * managers in fields, so it has to run before any event is simulated.
 */
package com.allevan.android.goevent.modules.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ArTest {

	/**
	 * The same Sensor objects are added to the sensor manager and used to build the events, so
	 * listeners registered for them receive the readings.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	private SensorManager sensors;
	private LocationManager locations;

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	@Test
	public void cameraViewShowsTheVenueAheadAndItsDetails() throws Exception {
		GOOneFragmentActivity ar = open(true, true);
		// Before any location arrives, the screen shows a locating message.
		assertTrue(AppDriver.shows(ar.getWindow().getDecorView(), "Locating…"));

		// South of the Club Tent, upright, the camera facing north.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.3905);
		here.setLongitude(2.2031);
		shadowOf(locations).simulateLocation(here);
		// Gravity along the device's y axis means the device is held upright. The magnetic field
		// points down (negative y) and along negative z, the direction the back camera looks, so
		// the camera faces magnetic north.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 9.81f, 0}).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {0, -40, -20}).build());
		AppDriver.idle();
		assertTrue(AppDriver.shows(ar.getWindow().getDecorView(), "Nothing around you"));

		ARFragment fragment = (ARFragment) ar.getSupportFragmentManager().getFragments().get(0);
		MarkerView ahead = null;
		// Markers are read from the fragment's private items list. Only the marker of the venue
		// straight ahead may be visible, and it is kept as the tap target.
		for (MarkerView marker : ReflectionHelpers.<List<MarkerView>>getField(fragment, "items")) {
			assertEquals("Club Tent".equals(((ArItem) marker.getPoi()).venueTitle), marker.isVisible());
			ahead = marker.isVisible() ? marker : ahead;
		}
		ARView overlay = (ARView) ar.findViewById(R.id.camera_overlay);
		// The radar holds four markers while the camera view shows only one.
		assertEquals(4, ReflectionHelpers.<List<?>>getField(overlay.getRadar(), "markers").size());

		// The tap goes to the marker's centre, with centerY read by reflection. It fills the
		// footer with the venue and its distance of 334 m from the simulated position.
		touch(overlay, ahead.getCenterX(), ReflectionHelpers.<Integer>getField(ahead, "centerY"));
		View footer = ar.findViewById(R.id.ar_footer);
		assertTrue(AppDriver.shows(footer, "Club Tent"));
		assertTrue(AppDriver.shows(footer, "334 m"));
	}

	@Test
	public void missingSensorsOrPositionSayWhy() throws Exception {
		// Without the accelerometer and magnetometer the footer names the compass. With them, but
		// with both the GPS and network providers off, it says the feature is not available.
		assertTrue(AppDriver.shows(open(false, true).findViewById(R.id.ar_footer), "The compass is not available."));
		assertTrue(AppDriver.shows(open(true, false).findViewById(R.id.ar_footer), "Augmented reality is not available on this device."));
	}

	/**
	 * The host's part: a back camera reporting its view angles, the sensors and location provider
	 * asked for, then the feature opened and its preview surface made.
	 */
	private GOOneFragmentActivity open(boolean compass, boolean gps) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Registers camera 0 as a back camera mounted at 90 degrees, so Camera.open finds a camera
		// to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera device = Camera.open();
		Camera.Parameters parameters = device.getParameters();
		parameters.set("horizontal-view-angle", "54.8");
		parameters.set("vertical-view-angle", "42.5");
		device.release();
		// Both sensors are added or both removed, so the compass is either complete or absent.
		if (compass) {
			shadowOf(sensors).addSensor(accelerometer);
			shadowOf(sensors).addSensor(magnetometer);
		} else {
			shadowOf(sensors).removeSensor(accelerometer);
			shadowOf(sensors).removeSensor(magnetometer);
		}
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		// The network provider is always off, so the gps flag alone decides whether a position can
		// come.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

		GOMainMobileActivity activity = AppDriver.start();
		// The feature key opened from the main activity yields an intent, which launch starts as a
		// GOOneFragmentActivity whose first fragment is the ARFragment.
		GOOneFragmentActivity ar = AppDriver.launch(AppDriver.open(activity, "augmentedreality"), GOOneFragmentActivity.class);
		ARFragment fragment = (ARFragment) ar.getSupportFragmentManager().getFragments().get(0);
		final SurfaceHolder fake = ((SurfaceView) ar.findViewById(R.id.camera_preview)).getHolder();
		final Surface surface = new Surface(new SurfaceTexture(false));
		// The proxy answers getSurface with a real Surface on a SurfaceTexture and forwards every
		// other call to the view's own holder, so the fragment gets a surface object to preview
		// on.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : method.invoke(fake, args));
		// surfaceCreated has to come before surfaceChanged, which passes a 480 by 640 portrait
		// size; idle then runs what the fragment queued.
		fragment.surfaceCreated(holder);
		fragment.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
		AppDriver.idle();
		return ar;
	}

	private static void touch(View view, int x, int y) {
		// A tap is a down and an up at the same point 50 ms apart; idle then applies the click's
		// effects.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppDriver.idle();
	}
}
