/*
 * Builds, once per instance, a date-ordered schedule of home screen features from the
 * MobileHomeScreen table and answers which feature applies at a given moment. Rows with a
 * parseable date become schedule triggers; a dated-less row supplies the fallback feature.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class HomeScreen {
	private TreeMap<Date, String> featuresByDate;
	private String defaultFeature;
	
	public HomeScreen(Context context) {
		featuresByDate = new TreeMap<Date, String>();
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
		
		Cursor c = null;
		// A failing query is only logged, leaving the schedule empty so every lookup falls back to
		// the default.
		try {
			c = DatabaseUtils.rawQuery(db, "SELECT date_start, feature_url FROM MobileHomeScreen");
		} catch (Exception e) {
			Log.e(HomeScreen.class.getSimpleName(), "could not query home screen table");
		}
		if (c != null) {
			while (c.moveToNext()) {
				Date d = DatabaseUtils.parseDateTime(c.getString(0));
				String feature = c.getString(1);
				// Rows with an empty feature are ignored; among undated rows the last one read
				// wins as default.
				if(!TextUtils.isEmpty(feature)) {
					if (d != null) {
						featuresByDate.put(d, feature);
					} else {
						defaultFeature = feature;
					}
				}
			}
			c.close();
		}
	}
	
	public final String getFeatureForDate(Date d) {
		String from = null;
		// TreeMap iterates in ascending date order, so this keeps the latest trigger strictly
		// before d. Example: triggers Jun 1 "shows" and Jun 5 "artists", d Jun 3 gives "shows"; d
		// exactly Jun 1 matches nothing and falls through.
		for (Map.Entry<Date, String> trigger : featuresByDate.entrySet()) {
		    Date triggerDate = trigger.getKey();
			if (triggerDate.before(d)) {
            	from = trigger.getValue();
			} else {
				break;
			}
		}
		
		if (from == null) {
			if (defaultFeature != null) {
				from = defaultFeature;
			} else {
				// Without any default row, the first entry of the built-in comma-separated list is
				// used.
				from = "discover,shows,artists,quizaudio,deezerradio,tickets,photoframe,network,infos".split(",")[0];
			}
		}
		
		return from;
	}
	
	public static HomeScreen getInstance(Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getHomeScreen();
	}
}
