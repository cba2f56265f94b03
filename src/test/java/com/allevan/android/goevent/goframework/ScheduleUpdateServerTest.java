/*
 * Checks a schedule update end to end, with each test starting from a fresh process and server.
 * Before the update, the artists screen must lack the new artist. After the services run and the
 * database reports version 7, the reopened artists screen must list it.
 */
package com.allevan.android.goevent.goframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.SyncManager;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/** The schedule update through the stand-in server, which holds version 7 (the sample festival plus a new artist). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class ScheduleUpdateServerTest {

	/**
	 * Started before each test and stopped after it, so no server outlives its test.
	 */
	private StandInServer server;

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theUpdateDownloadsTheNewerScheduleAndTheScreensShowIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "artists");
		// Shows that the artist can only come from the download.
		assertFalse(AppDriver.shows(activity.findViewById(R.id.content_frame), "Electric Tide"));

		AppDriver.services();
		assertEquals(7, SyncManager.getInstance(app).getCurrentDatabaseVersion());
		// Switching to another screen and back makes artists load again from the updated data.
		AppDriver.open(activity, "shows");
		AppDriver.open(activity, "artists");
		assertTrue(AppDriver.shows(activity.findViewById(R.id.content_frame), "Electric Tide"));
	}
}
