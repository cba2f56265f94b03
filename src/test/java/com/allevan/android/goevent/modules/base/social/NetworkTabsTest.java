package com.allevan.android.goevent.modules.base.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.facebook.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTabsTest {

	private static ContentValues tweet(int id, String user, String text, String date) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("user_name", user);
		values.put("text", text);
		values.put("created_at", date);
		return values;
	}

	/** network: Twitter lists the stored tweets, Facebook the friends' feed, Instagram its empty state. */
	@Test
	public void networkShowsItsThreeTabs() throws Exception {
		Session.setActiveSession(null);
		AppDriver.newProcess(FacebookSessionManager.class);
		StandInServer server = AppDriver.server();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.services();
		activity.getContentResolver().bulkInsert(Uri.parse("content://com.allevan.android.cruilla.feed/tweets"), new ContentValues[] {
				tweet(1, "festival", "Doors open at five", "2014-07-10 17:00:00"),
				tweet(2, "mainstage", "Soundcheck done", "2014-07-10 18:00:00") });

		AppDriver.open(activity, "network");
		View tabs = activity.findViewById(R.id.content_frame);
		TextManager texts = TextManager.getInstance(activity);
		assertTrue(AppDriver.shows(tabs, "Soundcheck done"));
		assertTrue(AppDriver.shows(tabs, "Doors open at five"));

		assertTrue(AppDriver.tap(tabs, texts.getText(132)));
		AppDriver.services();
		assertEquals(1, ((ViewPager) tabs.findViewById(R.id.tabpage_pager)).getCurrentItem());
		assertTrue(AppDriver.shows(tabs, "Tomas Reyes"));

		assertTrue(AppDriver.tap(tabs, texts.getText(134)));
		assertEquals(2, ((ViewPager) tabs.findViewById(R.id.tabpage_pager)).getCurrentItem());
		assertTrue(AppDriver.shows(tabs, texts.getText(50700)));
		server.stop();
	}
}
