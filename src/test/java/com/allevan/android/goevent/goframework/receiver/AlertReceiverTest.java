/*
 * Checks the alert for a favourite's coming show: it is scheduled when the favourite is saved, and
 * it posts a notification when it fires. The favourite is added through FavoritesManager. The
 * alarm is then taken from the shadow alarm manager, or the receiver is sent a performance URI
 * directly. AppDriver.idle runs the queued broadcast before notifications are counted. Sending the
 * same alarm again after the favourite is removed shows that the favourite is checked when the
 * alarm arrives, not only when it is set.
 */
package com.allevan.android.goevent.goframework.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.provider.PerformancesProvider;
import com.allevan.android.goevent.root.mobile.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The alert shortly before a show of a favourite. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AlertReceiverTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	@Test
	public void alarmOfAFavouritePostsItsNotificationAndNoneOnceUnfavourited() throws Exception {
		Context app = AppDriver.start().getApplicationContext();
		FavoritesManager.getInstance(app).edit().addFavorite("Marina Solé", 2, 2).save();
		// Saving the favourite must already have scheduled an alarm, otherwise
		// getNextScheduledAlarm has nothing to return.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Her show of tomorrow is still to come.
		PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		// Sending the PendingIntent only queues the broadcast; idle delivers it before the count
		// is checked.
		alarm.send();
		AppDriver.idle();
		assertEquals(1, notifications.size());
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Marina Solé", shadowOf(notification).getContentTitle().toString());
		// The notification's tap opens the detail through GOOneFragmentActivity.
		Intent detail = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GOOneFragmentActivity.class.getName(), detail.getComponent().getClassName());

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The earlier notification was cleared, so a count of zero after resending the same alarm
		// proves the receiver itself skips a show that is no longer a favourite.
		FavoritesManager.getInstance(app).edit().removeFavorite("Marina Solé", 2, 2).save();
		alarm.send();
		AppDriver.idle();
		assertEquals(0, notifications.size());
	}

	@Test
	public void alarmOfAPerformanceTellsItsArtistAndOneWithoutRowNothing() throws Exception {
		Context app = AppDriver.start().getApplicationContext();
		FavoritesManager.getInstance(app).edit().addFavorite("Lluna Plena", 2, 9).save();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		// Id 99 matches no performance row, so the receiver posts nothing rather than failing; id
		// 1 is a performance of the saved favourite, and its notification carries the artist's
		// name.
		app.sendBroadcast(new Intent(app, AlertReceiver.class).setData(ContentUris.withAppendedId(PerformancesProvider.CONTENT_URI, 99)));
		AppDriver.idle();
		assertEquals(0, notifications.size());

		app.sendBroadcast(new Intent(app, AlertReceiver.class).setData(ContentUris.withAppendedId(PerformancesProvider.CONTENT_URI, 1)));
		AppDriver.idle();
		assertEquals("Lluna Plena", shadowOf(notifications.getAllNotifications().get(0)).getContentTitle().toString());
	}
}
