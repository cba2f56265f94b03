/*
 * Covers favourites from both ends. Each test starts from a fresh process, with the server running
 * and the main activity launched. One test adds and then removes a favourite, checking the
 * manager, the stored preference and the actions table after a restart. The other adds a favourite
 * artist and follows the alarm it schedules through to the notification that alarm posts.
 */
package com.allevan.android.goevent.goframework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.provider.ActionsContract;
import com.allevan.android.goevent.goframework.provider.ShowsProvider;
import com.allevan.android.goevent.root.mobile.AppDriver;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;

/** Favourites stored, read back and removed, and the alert a favourite's show gets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavoritesTest {

	private StandInServer server;
	private Application app;

	@Before
	public void start() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
		app = RuntimeEnvironment.getApplication();
		AppDriver.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void favouriteIsStoredReadBackAndRemoved() throws Exception {
		// The arguments are name, type 2 and id 1; the checks below show type 2 stored under the
		// artists key.
		FavoritesManager.getInstance(app).edit().addFavorite("The Paper Lanterns", 2, 1).save();
		// Read back from what is stored, as the next start of the app does.
		AppDriver.newProcess(FavoritesManager.class);
		assertTrue(FavoritesManager.getInstance(app).isFavorite(2, 1));
		// Stored as the id's text; after removal the key holds an empty string rather than being
		// absent.
		assertEquals("1", app.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("artists", null));
		// No sort order is given, so the last row is taken to be the action just written: object
		// 1, type 2, added 1.
		Cursor actions = app.getContentResolver().query(ActionsContract.CONTENT_URI, new String[] { "object_id", "type", "added" }, null, null, null);
		assertTrue(actions.moveToLast());
		assertEquals(1, actions.getInt(0));
		assertEquals(2, actions.getInt(1));
		assertEquals(1, actions.getInt(2));
		actions.close();

		FavoritesManager.getInstance(app).edit().removeFavorite("The Paper Lanterns", 2, 1).save();
		AppDriver.newProcess(FavoritesManager.class);
		assertFalse(FavoritesManager.getInstance(app).isFavorite(2, 1));
		assertEquals("", app.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("artists", null));
	}

	@Test
	public void favouriteShowSchedulesAnAlert() {
		// Kilowatt Kids play show 19 tomorrow at 22:00 (and show 5 today at 02:00, already past).
		FavoritesManager.getInstance(app).edit().addFavorite("Kilowatt Kids", 2, 3).save();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		// Keeps the last alarm whose intent targets show 19 and ignores alarms for other shows.
		for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(scheduled.operation).getSavedIntent();
			if (ContentUris.withAppendedId(ShowsProvider.CONTENT_URI, 19).equals(intent.getData())) {
				alarm = scheduled;
			}
		}
		assertNotNull(alarm);
		// The expected time is tomorrow at 22:00 in the default time zone, minus the reminder
		// offset; an offset of 900000 ms would give 21:45.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 22);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		assertEquals(start.getTimeInMillis() - AlertScheduler.getInstance(app).getReminderOffset(), alarm.triggerAtTime);

		// When it goes off, the alert tells the show of the favourite artist.
		alarms.fireAlarm(alarm);
		// Runs what the fired alarm triggers, so the notification exists before the checks.
		AppDriver.idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification, the alert for show 19.
		assertEquals(1, shadowOf(notifications).size());
		assertEquals("Kilowatt Kids", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
	}
}
