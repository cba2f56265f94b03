/*
 * Checks that a fresh start goes past the pub screen. Singletons are dropped first by
 * AppDriver.newProcess, which LazyApplication lets run before the application is built. After the
 * infos feature opens, the launcher's PubDisplayController, read by reflection, must hold state 6.
 * No started service may be PubService.
 */
package com.allevan.android.goevent.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allevan.android.goevent.modules.ads.PubService;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PubsTest {

	/** The first commit switched the pubs off: the start passes the pub screen and syncs no pubs. */
	@Test
	public void startPassesThePubScreenWithoutPubs() throws Exception {
		AppDriver.newProcess();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "infos");
		// The field is found by its name, activityState, at run time, so renaming it breaks this
		// test when it runs, not when it compiles.
		assertEquals(6, ReflectionHelpers.<PubDisplayController>getField(activity, "activityState").state);
		// The whole list of started services is scanned, so a PubService started at any point
		// since launch fails the test.
		for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			assertFalse(PubService.class.getName().equals(started.getComponent().getClassName()));
		}
	}
}
