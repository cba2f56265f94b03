/*
 * Tests the photo albums and medias features against the server from AppDriver.server(), started
 * before each test and stopped after it. The album list leads to a thumbnail grid, then to a pager
 * at the tapped photo. The medias screen shows its tabs, and a server failure shows an error text.
 * A photo load that ends after the pager was closed must not disturb the grid. Each test starts
 * its own main activity and calls AppDriver.services() after each step that needs server data.
 */
package com.allevan.android.goevent.modules.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import greendroid.app.GDApplication;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = AppDriver.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void albumListOpensThumbnailGridAndPagerAtTheTappedPhoto() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "albums");
		AppDriver.services();
		View root = activity.getWindow().getDecorView();
		assertTrue(AppDriver.shows(root, "Photo booth"));
		// Item 1 opens the album whose grid must hold two photos.
		shadowOf((ListView) root.findViewById(android.R.id.list)).performItemClick(1);
		AppDriver.idle();
		AppDriver.services();
		AbsListView grid = (AbsListView) root.findViewById(R.id.photos_gridview);
		assertTrue(grid.isShown());
		assertEquals(2, grid.getCount());
		shadowOf(grid).performItemClick(1);
		// The pager opens at the tapped item, so its info area must show that photo's texts.
		GOOneFragmentActivity pager = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), GOOneFragmentActivity.class);
		View info = pager.findViewById(R.id.info_container);
		assertTrue(AppDriver.shows(info, "Pine Stage crowd"));
		assertTrue(AppDriver.shows(info, "Festival team"));
	}

	@Test
	public void aPhotoFailingToLoadAfterThePagerIsLeftIsDropped() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "albums");
		AppDriver.services();
		// Images load on the app's image threads: held busy until the user has left the pager.
		ThreadPoolExecutor loads = (ThreadPoolExecutor) ((GDApplication) activity.getApplication()).s();
		final CountDownLatch back = new CountDownLatch(1);
		// One blocking task is queued per maximum thread, so image loads submitted after these
		// cannot run until back is counted down.
		for (int i = 0; i < loads.getMaximumPoolSize(); i++) {
			loads.execute(new Runnable() {
				@Override
				public void run() {
					try {
						back.await();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			});
		}
		View root = activity.getWindow().getDecorView();
		shadowOf((ListView) root.findViewById(android.R.id.list)).performItemClick(1);
		AppDriver.idle();
		AppDriver.services();
		shadowOf((AbsListView) root.findViewById(R.id.photos_gridview)).performItemClick(1);
		ActivityController<GOOneFragmentActivity> pager = Robolectric.buildActivity(GOOneFragmentActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		AppDriver.idle();
		// The pager is torn down and the server stopped before the loads are released, so each
		// held load ends after its screen is gone and without a server.
		pager.pause().stop().destroy();
		server.stop();
		back.countDown();
		// Waits, with no time limit, until the pool has no running or queued task, so every held
		// load has ended before the check.
		while (loads.getActiveCount() > 0 || !loads.getQueue().isEmpty()) {
			Thread.sleep(10);
		}
		AppDriver.idle();
		// The grid is still shown, so the late failed load has not broken the main activity.
		assertTrue(root.findViewById(R.id.photos_gridview).isShown());
	}

	@Test
	public void mediasShowsPhotosAndVideosTabs() throws Exception {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "medias");
		AppDriver.services();
		View root = activity.getWindow().getDecorView();
		// The first four texts on screen must be the tab and section titles in this order.
		assertEquals(Arrays.asList("Photos", "Videos", "Photo booth", "Stages"), AppDriver.texts(root).subList(0, 4));
		assertTrue(AppDriver.shows(root, "Backstage with Marina Solé"));
	}

	@Test
	public void albumListShowsTheErrorWhenTheServerFails() throws Exception {
		// Stopped before the activity starts, so the first album request fails; @After calls stop
		// again.
		server.stop();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "albums");
		AppDriver.services();
		View root = activity.getWindow().getDecorView();
		assertFalse(root.findViewById(android.R.id.list).isShown());
		// The expected error is text 112 from TextManager, looked up instead of written out.
		assertTrue(AppDriver.shows(root, TextManager.getInstance(activity).getText(112)));
	}
}
