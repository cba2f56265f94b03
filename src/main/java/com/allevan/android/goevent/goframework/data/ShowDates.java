/*
 * Lists the days that have shows, with each day's earliest start and latest end, by querying the
 * Shows table within the configured general date range. Only the unfiltered result is cached; a
 * filtered query runs on every call. findDateIn maps an arbitrary moment to the show day it
 * belongs to, or to the next one. All public methods share the instance lock.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.filter.StringTransformer;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Provides an interface to access the dates within the event.
 */
public final class ShowDates {

	private Context context = null;

	private List<CalendarDate> cachedDates = null;

	public ShowDates(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ShowDates from(Context context) {
		return (((GoeventApplication) context.getApplicationContext()).getShowDates());
	}

	/**
	 * Clears the cache.
	 */
	public synchronized void clearCache() {
		// Clearing the list itself also empties any list earlier returned by getDates(null).
		if (cachedDates != null) {
			cachedDates.clear();
			cachedDates = null;
		}
	}

	private synchronized List<CalendarDate> getAllDates() {
		return (getDates(null));
	}

	/**
	 * A null transformer returns the cached list, loading it on first use; a non-null one always
	 * runs a fresh query.
	 */
	public synchronized List<CalendarDate> getDates(StringTransformer transformer) {
		if (transformer == null) {
			if (cachedDates == null) {
				cachedDates = queryDates(null);
			}
			return (cachedDates);
		} else {
			return (queryDates(transformer));
		}
	}

	/**
	 * Rows are grouped by ref_date in ascending order, so a show running past midnight still
	 * counts toward its reference day.
	 */
	private List<CalendarDate> queryDates(StringTransformer transformer) {
		List<CalendarDate> dates = new ArrayList<CalendarDate>();

		SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();

		String query = String.format(Locale.US, "SELECT Shows.ref_date AS RefDate, MIN(datetime(Shows.date_start, Shows.time_start)) AS MinDatetime, MAX(datetime(Shows.date_end, Shows.time_end)) AS MaxDatetime" +
				" FROM Shows" +
				" WHERE Shows.ref_date >= DATE('%1$s') AND Shows.ref_date <= DATE('%2$s') ##TAG_FILTER##" +
				" GROUP BY Shows.ref_date" +
				" ORDER BY Shows.ref_date ASC",
				ConfigManager.fromContext(context).getString("general_date_start"),
				ConfigManager.fromContext(context).getString("general_date_end"));

		// A transformer receives the query with the ##TAG_FILTER## marker and must replace it
		// itself; without one, the marker is removed.
		if (transformer != null) {
			query = transformer.transform(query);
		} else {
			if (query.contains("##TAG_FILTER##")) {
				query = query.replaceAll("##TAG_FILTER##", "");
			}
		}

		Cursor cursor = DatabaseUtils.rawQuery(database, query);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					CalendarDate date = new CalendarDate();
					date.date = android.support.v4.content.GoeventUtils.getDate(cursor, "RefDate");
					date.minDatetime = android.support.v4.content.GoeventUtils.getDatetime(cursor, "MinDatetime");
					date.maxDatetime = android.support.v4.content.GoeventUtils.getDatetime(cursor, "MaxDatetime");
					dates.add(date);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return (dates);
	}

	public synchronized Date findDate(Date date) {
		return (findDateIn(date, getAllDates()));
	}

	/**
	 * Walks the days in order and returns the first one that matches. A day matches if it falls on
	 * the same calendar day, if its start-to-end range covers the moment, or if it starts later.
	 * For example, a day on the 10th ending at 02:00 on the 11th claims 01:00 on the 11th before
	 * the 11th is checked. Returns null when the moment is past every day.
	 */
	public synchronized Date findDateIn(Date date, List<CalendarDate> dates) {
		for (CalendarDate currentDate : dates) {
			boolean isWithinDay = DateFormatter.isSameDay(currentDate.date, date);
			boolean isWithinRange = currentDate.minDatetime != null
					&& currentDate.maxDatetime != null
					&& date.getTime() >= currentDate.minDatetime.getTime()
					&& date.getTime() <= currentDate.maxDatetime.getTime();

			if (isWithinDay || isWithinRange) {
				return (currentDate.date);
			} else if (currentDate.minDatetime != null
					&& date.getTime() < currentDate.minDatetime.getTime()) {
				return (currentDate.date);
			} else if (currentDate.minDatetime == null && date.getTime() < currentDate.date.getTime()) {
				return (currentDate.date);
			}
		}
		return (null);
	}

	public synchronized Date getFirstDate() {
		List<CalendarDate> dates = getAllDates();
		// An empty list gives null.
		return (dates != null && dates.size() > 0 ? dates.get(0).date : null);
	}

	public synchronized Date getLastDate() {
		List<CalendarDate> dates = getAllDates();
		// Falls back to the configured end date advanced by DateFormatter.add with 1 when there
		// are no days or the last one has no end time.
		return (dates != null && dates.size() > 0 && dates.get(dates.size() - 1).maxDatetime != null ? dates.get(dates.size() - 1).maxDatetime : DateFormatter.add(DatabaseUtils.parseDate(ConfigManager.fromContext(context).getString("general_date_end")), 1L));
	}

}
