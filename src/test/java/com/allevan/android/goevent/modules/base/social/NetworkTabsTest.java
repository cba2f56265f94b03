/*
 * Tests the social network screen, whose Twitter, Facebook and Instagram tabs sit in a ViewPager.
 * Content comes from a server that AppDriver provides and that is reached over HTTP at getBaseUrl.
 * Setup clears the Facebook session, starts a new process and the main activity, and opens the
 * "network" section. It runs AppDriver.services after starting and after opening, so the tabs have
 * loaded before a test runs. Tests cover switching tabs, a pull-to-refresh that fetches a newly
 * posted tweet, and a refresh against a stopped server. Each server is stopped after its test.
 */
package com.allevan.android.goevent.modules.base.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.facebook.Session;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTabsTest {

	/**
	 * All three tweets, newest first. Only the last two are served at setup; the first is posted
	 * in pullFetchesTheTweetPostedSince.
	 */
	private static final List<String> TWEETS = Arrays.asList("Encore at midnight", "Soundcheck done", "Doors open at five");

	private StandInServer server;
	private GOMainMobileActivity activity;
	/**
	 * The content frame that holds the tab titles and the pager.
	 */
	private View tabs;

	@Before
	public void openNetwork() throws Exception {
		Session.setActiveSession(null);
		// FacebookSessionManager is passed to newProcess, after the active Facebook session was
		// cleared above.
		AppDriver.newProcess(FacebookSessionManager.class);
		server = AppDriver.server();
		activity = AppDriver.start();
		AppDriver.services();
		AppDriver.open(activity, "network");
		AppDriver.services();
		tabs = activity.findViewById(R.id.content_frame);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** network: Twitter lists the served tweets newest first, Facebook the friends' feed, Instagram its empty state. */
	@Test
	public void networkShowsItsThreeTabs() throws Exception {
		TextManager texts = TextManager.getInstance(activity);
		// Before any post, two of TWEETS are listed, newest first.
		assertEquals(Arrays.asList("Soundcheck done", "Doors open at five"), AppDriver.listed(tabs, TWEETS));

		assertTrue(AppDriver.tap(tabs, texts.getText(132)));
		AppDriver.services();
		// Index 1 is the Facebook page, reached by tapping its tab title.
		assertEquals(1, ((ViewPager) tabs.findViewById(R.id.tabpage_pager)).getCurrentItem());
		assertTrue(AppDriver.shows(tabs, "Tomas Reyes"));

		assertTrue(AppDriver.tap(tabs, texts.getText(134)));
		// Index 2 is the Instagram page, showing its empty-state text.
		assertEquals(2, ((ViewPager) tabs.findViewById(R.id.tabpage_pager)).getCurrentItem());
		assertTrue(AppDriver.shows(tabs, texts.getText(50700)));
	}

	@Test
	public void pullFetchesTheTweetPostedSince() throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(server.getBaseUrl() + "/twitter/festival-2014/timeline/").openConnection();
		post.setDoOutput(true);
		// A form-encoded body, in which '+' stands for a space, so the text matches the first
		// entry of TWEETS.
		post.getOutputStream().write("user_name=pinestage&text=Encore+at+midnight".getBytes(StandardCharsets.UTF_8));
		assertEquals(200, post.getResponseCode());

		// Pulling the list starts a refresh; services lets the fetch complete.
		AppDriver.pull(tabs.findViewById(android.R.id.list));
		AppDriver.services();
		// The toast reports how many items the refresh added.
		assertEquals("1 new item", AppDriver.toast());
		assertEquals(TWEETS, AppDriver.listed(tabs, TWEETS));
	}

	@Test
	public void tweetsStayWhenTheServerIsDown() throws Exception {
		// Stopping the server before the pull makes the fetch fail. The @After method calls stop
		// again.
		server.stop();
		ListView list = (ListView) tabs.findViewById(android.R.id.list);
		AppDriver.pull(list);
		AppDriver.services();
		assertEquals("Nothing could be loaded. Check your connection.", AppDriver.toast());
		// The two tweets loaded at setup are still in the list.
		assertEquals(2, list.getCount());
	}
}
