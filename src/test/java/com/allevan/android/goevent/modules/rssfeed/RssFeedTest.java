/*
 * Tests the news and RSS feeds: the list loads from the test server with a toast counting new
 * items, a pull refresh starts the feed service again, and tapping an item opens either its own
 * content or its link. Setup opens the left menu first, so each feature is opened from an open
 * menu. The last test stops the server after the first load to check that a failed refresh keeps
 * the list.
 */
package com.allevan.android.goevent.modules.rssfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.web.WebViewFragment;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RssFeedTest {

	private StandInServer server;
	private GOMainMobileActivity activity;

	@Before
	public void start() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
		activity = AppDriver.start();
		AppDriver.services();
		// The left menu is open when one of its features is tapped.
		activity.findViewById(R.id.leftmenu_button).performClick();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void newsListRefreshesAndOpensAnItem() throws Exception {
		AppDriver.open(activity, "news");
		AppDriver.services();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertTrue(AppDriver.shows(list, "Gates open at 17:00"));
		assertTrue(AppDriver.shows(list, "Electric Tide joins the line-up"));
		// The first load reports both items as new.
		assertEquals("2 new items", AppDriver.toast());

		// The pull must start the feed service itself; peek checks it without taking it from the
		// queue, so AppDriver.services can still run it.
		AppDriver.pull(list);
		assertEquals(RssService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
		AppDriver.services();
		// The same two items come back, so none are new and the list keeps its count of 2.
		assertEquals("No new items", AppDriver.toast());
		assertEquals(2, list.getCount());

		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		AppDriver.idle();
		Fragment item = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(item instanceof RssItemFragment);
		// An item with content is shown as HTML data with its title in an h3 heading and its body
		// markup kept, bold included.
		String page = shadowOf((WebView) item.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<h3>Electric Tide joins the line-up</h3>"));
		assertTrue(page.contains("Electric Tide play tonight at 23:00 on the <b>Pine Stage</b>."));
	}

	@Test
	public void rssItemWithoutContentOpensItsLink() throws Exception {
		AppDriver.open(activity, "rss");
		AppDriver.services();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		AppDriver.idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The class must be exactly WebViewFragment, not a subclass, when the item has no content
		// and only its link is loaded.
		assertEquals(WebViewFragment.class, page.getClass());
		assertEquals("http://www.example.com/festival/news/gates",
				shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void failedRefreshKeepsTheItemsAndSaysSo() throws Exception {
		AppDriver.open(activity, "news");
		AppDriver.services();
		// Stopped after the first load, so only the refresh fails.
		server.stop();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		AppDriver.pull(list);
		AppDriver.services();
		assertEquals("Nothing could be loaded. Check your connection.", AppDriver.toast());
		// The items loaded before the failure stay in the list.
		assertTrue(AppDriver.shows(list, "Gates open at 17:00"));
	}
}
