/*
 * Turns an alarm for a show or a performance into a notification. The intent's data Uri is queried
 * through ScheduleProvider, the row's object is checked against the favourites, and the row's
 * title and start time fill a notification that opens the object's detail. Sound and vibration
 * follow two user preferences, both on by default. The cursor is closed on every path, the early
 * returns included.
 */
package com.allevan.android.goevent.goframework.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.GoeventIntents;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

/**
 * Receives the alarm set shortly before a favourite show starts, and tells it in a notification
 * that opens the show's detail. A show that is no longer a favourite is not told.
 */
public class AlertReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Cursor show = context.getContentResolver().query(intent.getData(), null, null, null, null);
		// A null cursor ends the alert without a notification.
		if (show == null) {
			return;
		}
		try {
			// An empty cursor, meaning the row no longer exists, also ends the alert silently.
			if (!show.moveToFirst()) {
				return;
			}
			// Performances carry no object type: their object is the artist.
			int type = show.getColumnIndex("object_type") < 0 ? 2 : GoeventUtils.getInt(show, "object_type");
			int id = GoeventUtils.getInt(show, "object_id");
			// The type and id must together match a favourite; the same pair later picks the
			// detail screen and the request code.
			if (!FavoritesManager.getInstance(context).isFavorite(type, id)) {
				return;
			}
			// date_start and time_start are combined into one Date, so the pattern formats the
			// moment the show starts.
			String time = DateFormatter.format(context, DateFormatPattern.HHmm, DateFormatter.combine(GoeventUtils.getDate(show, "date_start"), GoeventUtils.getTime(show, "time_start")));
			SharedPreferences preferences = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
			// Each preference adds its flag to the bitmask: both on gives DEFAULT_SOUND |
			// DEFAULT_VIBRATE, and both off gives 0, a silent notification.
			int defaults = (preferences.getBoolean(PreferenceKeys.getNotificationSoundKey(), true) ? NotificationCompat.DEFAULT_SOUND : 0)
					| (preferences.getBoolean(PreferenceKeys.getNotificationVibrationKey(), true) ? NotificationCompat.DEFAULT_VIBRATE : 0);
			// The object id serves as the request code, so alerts for different objects keep
			// separate pending intents, while FLAG_UPDATE_CURRENT refreshes the extras of an
			// existing one with the same code.
			PendingIntent detail = PendingIntent.getActivity(context, id, GoeventIntents.createDetailIntent(context, type, id),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// Every alert posts under the same notification id, so a newer alert replaces one that
			// is still shown.
			NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_stat_bar)
					.setContentTitle(GoeventUtils.getString(show, "object_title"))
					.setContentText(time)
					.setDefaults(defaults)
					.setAutoCancel(true)
					.setContentIntent(detail);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.id.notification_show_alert, notification.build());
		} finally {
			show.close();
		}
	}
}
