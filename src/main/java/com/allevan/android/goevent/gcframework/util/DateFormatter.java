/*
 * Dates are formatted through one cached SimpleDateFormat per pattern, built with the
 * LanguageManager locale at first use. A show's separately stored day and time are combined before
 * formatting, and formatRange and formatTimeRange assemble their text from the EEEdMMM and HHmm
 * patterns, using isSameDay to choose which days to print. The cache is static state shared by all
 * callers and guarded by the class lock.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;

import com.allevan.android.goevent.goframework.data.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Formats the schedule's dates in the language of the app, and does the date arithmetic of the
 * schedule, where a date and a time of day are stored apart.
 */
public final class DateFormatter {
	/** Formats by pattern, in the locale they were made for; emptied when the texts reload. */
	private static final Map<String, SimpleDateFormat> formats = new HashMap<String, SimpleDateFormat>();

	/**
	 * Drops the formats made so far, so that the next ones follow the current language.
	 */
	public static synchronized void initialize() {
		formats.clear();
	}

	public static String format(Context context, DateFormatPattern pattern, Date date) {
		return format(context, pattern.pattern, date);
	}

	/**
	 * @return the formatted date, or null for a null date.
	 */
	public static synchronized String format(Context context, String pattern, Date date) {
		if (date == null) {
			return null;
		}
		// The method is synchronized because the cached formats are shared, and a SimpleDateFormat
		// must not be used by two threads at once.
		SimpleDateFormat format = formats.get(pattern);
		if (format == null) {
			format = new SimpleDateFormat(pattern, LanguageManager.from(context).getLocale());
			formats.put(pattern, format);
		}
		return format.format(date);
	}

	/**
	 * Formats a day with the default pattern.
	 */
	public static String format(Context context, Date date) {
		return format(context, DateFormatPattern.EEEdMMM, date);
	}

	/**
	 * Formats a show's span: its day and start time, then its end time, and the end day too when
	 * the show ends on another day.
	 */
	public static String formatRange(Context context, Date dateStart, Date timeStart, Date dateEnd, Date timeEnd) {
		return formatTimeRange(context, dateStart, timeStart, dateEnd, timeEnd, null);
	}

	/**
	 * Like {@link #formatRange}, but leaves out the start day when it is the day of referenceDate.
	 */
	public static String formatTimeRange(Context context, Date dateStart, Date timeStart, Date dateEnd, Date timeEnd, Date referenceDate) {
		// Example: a show from 22:00 to 01:30 the next day, with no reference date, gives the
		// start day, 22:00, " - ", the end day and 01:30. A show ending on the same day drops the
		// end day.
		Date start = combine(dateStart, timeStart);
		Date end = combine(dateEnd, timeEnd);
		StringBuilder range = new StringBuilder();
		if (referenceDate == null || !isSameDay(dateStart, referenceDate)) {
			range.append(format(context, DateFormatPattern.EEEdMMM, dateStart)).append(' ');
		}
		range.append(format(context, DateFormatPattern.HHmm, start));
		// end is null only when dateEnd is. If dateEnd is set but timeEnd is null, end is dateEnd
		// itself and its own time of day is printed.
		if (end != null) {
			range.append(" - ");
			if (!isSameDay(dateStart, dateEnd)) {
				range.append(format(context, DateFormatPattern.EEEdMMM, dateEnd)).append(' ');
			}
			range.append(format(context, DateFormatPattern.HHmm, end));
		}
		return range.toString();
	}

	/**
	 * @return the day of date at the time of day of time; date when time is null, null when date is.
	 */
	public static Date combine(Date date, Date time) {
		if (date == null || time == null) {
			return date;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar hour = Calendar.getInstance();
		hour.setTime(time);
		// Only the clock fields of time are used, read in the default time zone. A time of
		// 20:30:15 gives date's day at 20:30:15.000.
		day.set(Calendar.HOUR_OF_DAY, hour.get(Calendar.HOUR_OF_DAY));
		day.set(Calendar.MINUTE, hour.get(Calendar.MINUTE));
		day.set(Calendar.SECOND, hour.get(Calendar.SECOND));
		day.set(Calendar.MILLISECOND, 0);
		return day.getTime();
	}

	/**
	 * @return the time of day of date, as a time parsed alone would be (on 1 January 1970).
	 */
	public static long normalize(Date date) {
		Calendar time = Calendar.getInstance();
		time.setTime(date);
		// Setting year, month and day leaves the clock fields alone, so two dates with the same
		// time of day give the same value whatever their days. Milliseconds are dropped.
		time.set(1970, Calendar.JANUARY, 1);
		time.set(Calendar.MILLISECOND, 0);
		return time.getTimeInMillis();
	}

	/**
	 * @return the time of date, or 0 for a null date.
	 */
	public static long millis(Date date) {
		return date == null ? 0 : date.getTime();
	}

	/**
	 * @return date moved by a number of days, or null for a null date.
	 */
	public static Date add(Date date, long days) {
		if (date == null) {
			return null;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		// Calendar.add carries over into month and year, so 40 days always lands in the correct
		// later month. The long is cast to int.
		day.add(Calendar.DAY_OF_YEAR, (int) days);
		return day.getTime();
	}

	public static boolean isSameDay(Date first, Date second) {
		if (first == null || second == null) {
			return false;
		}
		Calendar one = Calendar.getInstance();
		one.setTime(first);
		Calendar two = Calendar.getInstance();
		two.setTime(second);
		// Year and day of year are read in the default time zone, so two instants a minute apart
		// across midnight are different days. A null on either side gives false.
		return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
	}
}
