/*
 * Schedules and cancels wake-up alarms that fire a broadcast to AlertReceiver a set time before
 * each favorited item starts. The favorites come from FavoritesManager, and their start dates and
 * times come from raw SQL against the local database. Each alarm is keyed by a content URI built
 * in buildAlertIntent, so cancelAlert can find and drop the same alarm later. rescheduleAlerts
 * first cancels every alarm that could exist and then, when the offset is not negative, sets new
 * ones. setReminderOffset stores the new offset in shared preferences before triggering that
 * rebuild.
 */
package com.allevan.android.goevent.goframework.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.provider.PerformancesProvider;
import com.allevan.android.goevent.goframework.provider.ShowsProvider;
import com.allevan.android.goevent.goframework.receiver.AlertReceiver;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.model.RefreshSettings;

import java.util.Date;
import java.util.Locale;

public final class AlertScheduler {
	
	private Context context;
	
	/**
	 * Milliseconds subtracted from an item's start to get its alert time; a negative value leaves
	 * alerts cancelled and sets none.
	 */
	private long reminderOffset;
	
	private static AlertScheduler instance;
	
	private AlarmManager alarmManager;
	
	/**
	 * Keeps the application context so the singleton does not hold an activity; the offset falls
	 * back to RefreshSettings.defaultRefreshInterval when nothing is stored.
	 */
	private AlertScheduler(Context context) {
		this.context = context.getApplicationContext();
		this.alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		this.reminderOffset = context.getSharedPreferences("goevent", Context.MODE_PRIVATE)
				.getLong(PreferenceKeys.getAlertTimeBeforeKey(), RefreshSettings.defaultRefreshInterval);
	}
	
	/**
	 * Get the unique instance of the AlertScheduler.
	 *
	 * @param context A context
	 * @return The instance
	 */
	public static AlertScheduler getInstance(Context context) {
		// Only the context of the first call is used; later calls get the same instance whatever
		// context they pass.
		if (instance == null) {
			instance = new AlertScheduler(context);
		}
		return instance;
	}
	
	public final long getReminderOffset() {
		return this.reminderOffset;
	}
	
	/**
	 * An index outside refreshIntervals, or one whose value equals the current offset, does
	 * nothing; otherwise the value is persisted, applied, alarms rebuilt and the change tracked.
	 */
	public final void setReminderOffset(int index) {
		if (index >= 0 && index < RefreshSettings.refreshIntervals.length) {
			long offset = RefreshSettings.refreshIntervals[index];
			if (offset != this.reminderOffset) {
				SharedPreferences pref = this.context.getSharedPreferences(
					"goevent", Context.MODE_PRIVATE
				);

				SharedPreferences.Editor edit = pref.edit();
				edit.putLong(PreferenceKeys.getAlertTimeBeforeKey(), offset);
				edit.commit();
				
				// Must be set before rescheduleAlerts, which reads this field both to decide
				// whether to schedule and to compute each alert time.
				this.reminderOffset = offset;
				
				// Since the offset has been modified, reschedule alerts
				rescheduleAlerts();
				
				final AnalyticsTracker analytics = AnalyticsTracker.get(this.context);
				// The label is in minutes when the offset is positive (1800000 ms gives "30"), and
				// the raw value otherwise.
				analytics.trackEvent("user_settings_reminder", "change", Long.toString(offset > 0 ? offset / 60000l : offset));
			}
		}
	}
	
	private void cancelAlert(int type, int id) {
		PendingIntent intent = buildAlertIntent(type, id);
		if (intent != null) {
			this.alarmManager.cancel(intent);
		}
	}
	
	/**
	 * Cancels first so an alarm set under the old offset never survives. In Show mode it cancels
	 * by stored favorite ID; otherwise it cancels the rows returned by the same query used for
	 * scheduling.
	 */
	public final void rescheduleAlerts() {
		// Cancel the alerts that may have been set for every favorite

		if (EventTypeSettings.defaultEventType == EventType.Show){
			FavoritesManager fav = FavoritesManager.getInstance(this.context);
			
			for (String strId : fav.getPerformances()) {
				// Non-numeric favorite IDs come back as -1 and are skipped rather than turned into
				// a bogus URI.
				int id = parseId(strId);
				if (id != -1) {
					this.cancelAlert(3, id);
				}
			}
			
			for (String strId : fav.getShows()) {
				int id = parseId(strId);
				if (id != -1) {
					this.cancelAlert(1, id);
				}
			}
		}
		else {
			FavoritesManager fav = FavoritesManager.getInstance(this.context);

			// Selects event favorites as object_type 0 and artist favorites as object_type 2, each
			// matched on object_id against its favorites list.
			String query = String.format(Locale.US,
					"SELECT ShowsExtended.object_type AS FavType, ShowsExtended._id AS FavId, ShowsExtended.object_id AS Id, ShowsExtended.object_title AS Title, ShowsExtended.date_start AS DateStart, ShowsExtended.time_start AS TimeStart FROM ShowsExtended WHERE (ShowsExtended.object_type = %1$d AND ShowsExtended.object_id IN (%3$s)) OR (ShowsExtended.object_type = %2$d AND ShowsExtended.object_id IN (%4$s))",
					0,
					2,
					TextUtils.join(", ", fav.getEvents()),
					TextUtils.join(", ", fav.getArtists())
			);

			// Run the query
			Cursor showsCursor = DatabaseUtils.rawQuery(
					DatabaseHelper.getInstance(context).getDatabase(), query
			);
			
			if (showsCursor != null) {
				while (showsCursor.moveToNext()) {
					int type = GoeventUtils.getInt(showsCursor, "FavType");
					int id = GoeventUtils.getInt(showsCursor, "FavId");
					Date date = GoeventUtils.getDate(showsCursor, "DateStart");
					Date time = GoeventUtils.getTime(showsCursor, "TimeStart");
					// Rows without both a date and a time could never have been scheduled, so they
					// are skipped here too.
					if (date != null && time != null) {
						cancelAlert(type, id);
					}
				}
				showsCursor.close();
			}
		}
		
		// A negative offset stops here, so favorites keep no alarms at all.
		if (this.reminderOffset >= 0) {
			
			FavoritesManager fav = FavoritesManager.getInstance(this.context);
			
			String query;
			if (EventTypeSettings.defaultEventType == EventType.Show){
				// Unions favorited performances, tagged with FavType 3 and joined to their artist
				// for the title, with favorited shows taken as-is from ShowsExtended.
				query = String.format(Locale.US,
						"SELECT FavType, FavId, Id, Title, DateStart, TimeStart FROM ( SELECT %1$d AS FavType, Performances._id AS FavId, Artists._id AS Id, Artists.title AS Title, Performances.date_start AS DateStart, Performances.time_start AS TimeStart FROM Performances, Artists WHERE Performances._id IN (%2$s) AND Artists._id = Performances.artist_id UNION ALL SELECT ShowsExtended.object_type AS FavType, ShowsExtended._id AS FavId, ShowsExtended.object_id AS Id, ShowsExtended.object_title AS Title, ShowsExtended.date_start AS DateStart, ShowsExtended.time_start AS TimeStart FROM ShowsExtended WHERE ShowsExtended._id IN (%3$s) )",
						3,
						TextUtils.join(", ", fav.getPerformances()),
						TextUtils.join(", ", fav.getShows()));
			}
			else {
				query = String.format(Locale.US,
						"SELECT ShowsExtended.object_type AS FavType, ShowsExtended._id AS FavId, ShowsExtended.object_id AS Id, ShowsExtended.object_title AS Title, ShowsExtended.date_start AS DateStart, ShowsExtended.time_start AS TimeStart FROM ShowsExtended WHERE (ShowsExtended.object_type = %1$d AND ShowsExtended.object_id IN (%3$s)) OR (ShowsExtended.object_type = %2$d AND ShowsExtended.object_id IN (%4$s))",
						0,
						2,
						TextUtils.join(", ", fav.getEvents()),
						TextUtils.join(", ", fav.getArtists())
				);
			}
			
			// Run the query
			Cursor showsCursor = DatabaseUtils.rawQuery(
					DatabaseHelper.getInstance(context).getDatabase(), query
			);
			
			if (showsCursor != null) {
				while (showsCursor.moveToNext()) {
					int type = GoeventUtils.getInt(showsCursor, "FavType");
					int id = GoeventUtils.getInt(showsCursor, "FavId");
					Date date = GoeventUtils.getDate(showsCursor, "DateStart");
					Date time = GoeventUtils.getTime(showsCursor, "TimeStart");
					if (date != null && time != null) {
						final Date start = DateFormatter.combine(date, time);
						// Example: a start of 20:00 with an offset of 1800000 ms gives an alert at
						// 19:30; if 19:30 has already passed, no alarm is set.
						final long alertTime = start.getTime() - this.reminderOffset;
						
						if (this.reminderOffset >= 0 && alertTime >= System.currentTimeMillis()) {
							
							PendingIntent intent = buildAlertIntent(type, id);
							
							if (intent != null) {
								// RTC_WAKEUP wakes up the device for the alert
								this.alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, intent);
							}
						}
					}
				}
				showsCursor.close();
			}
		}
	}
	
	/**
	 * Types 0, 1 and 2 map to the shows provider and type 3 to the performances provider; any
	 * other type gets null and no alarm. The request code is always 0, so alarms are told apart by
	 * the appended-ID data URI.
	 */
	private PendingIntent buildAlertIntent(int type, int id) {
		Uri contentProviderUri = null;
		switch (type) {
			case 0:
			case 1:
			case 2:
				contentProviderUri = ShowsProvider.CONTENT_URI;
				break;
			case 3:
				contentProviderUri = PerformancesProvider.CONTENT_URI;
				break;
		}
		
		if (contentProviderUri != null) {
			Intent intent = new Intent(this.context, AlertReceiver.class);
			intent.setData(ContentUris.withAppendedId(contentProviderUri, id));
			return PendingIntent.getBroadcast(
				this.context,
				0,
				intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
			);
		}
		return null;
	}
	
	/**
	 * Returns -1 instead of throwing when the string is not an integer.
	 */
	private static int parseId(String s) {
		int id = -1;
		try {
			id = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// Continue
		}
		return id;
	}

}
