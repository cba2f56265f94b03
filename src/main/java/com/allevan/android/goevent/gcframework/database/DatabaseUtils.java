/*
 * Converts between Date and the fixed text forms used for database values, and prepares SQL text
 * before it runs. Query templates carry ##SORT_ORDER## and ##TAG_FILTER## placeholders:
 * resolveQueryWithSortOrder fills in the sort order, resolveQuery lets the tag filter rewrite the
 * query and then blanks any placeholder still left, and rawQuery runs the result.
 */
package com.allevan.android.goevent.gcframework.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DatabaseUtils {

    /**
     * The three formatters are static, so every caller shares the same instances; Locale.US keeps
     * digits and separators independent of the device locale.
     */
    private static final SimpleDateFormat dateTimeFormat;
    private static final SimpleDateFormat dateFormat;
    private static final SimpleDateFormat timeFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    }

    /**
     * Parses a String into a date
     * @param date the date in String form
     * @return the parsed date, or null if it cannot be parsed
     */
    public static Date parseDate(final String date) {
        // Any exception from parsing, such as text not in yyyy-MM-dd form, is swallowed, so
        // callers must treat null as unparseable input.
        Date parsed = null;
        try {
            parsed = dateFormat.parse(date);
        } catch (final Exception e) {}
        return parsed;
    }

    /**
     * Parses a String into a datetime
     * @param datetime the datetime in String form
     * @return the parsed datetime, or null if it cannot be parsed
     */
    public static Date parseDateTime(final String datetime) {
        Date parsed = null;
        try {
            parsed = dateTimeFormat.parse(datetime);
        } catch (final Exception e) {}
        return parsed;
    }

    /**
     * Only hour, minute and second are read, so the date fields of the result keep the formatter's
     * defaults.
     */
    public static Date parseTime(final String time) {
        Date parsed = null;
        try {
            parsed = timeFormat.parse(time);
        } catch (final Exception e) {}
        return parsed;
    }

    /**
     * Output uses the same pattern as parseDate, so it parses back, but the time of day is
     * dropped.
     */
    public static String formatDate(final Date d) {
        return dateFormat.format(d);
    }

    public static String formatTime(final Date d) {
        return timeFormat.format(d);
    }

    public static String formatDateTime(final Date d) {
        return dateTimeFormat.format(d);
    }

    /**
     * The tag filter gets the query first, with its placeholders still in place; any
     * ##SORT_ORDER## or ##TAG_FILTER## left afterwards is replaced with empty text.
     */
    public static String resolveQuery(String query, final TagFilterQuery tagFilter) {
        if (tagFilter != null) {
            query = tagFilter.buildFilterClause(query, true);
        }

        // A null query, or null returned by the filter, passes through as null.
        if (query != null) {
            if (query.contains("##SORT_ORDER##")) {
                query = query.replaceAll("##SORT_ORDER##", "");
            }
            if (query.contains("##TAG_FILTER##")) {
                query = query.replaceAll("##TAG_FILTER##", "");
            }
        }

        return query;
    }

    /**
     * The sort order is filled in before resolveQuery runs, because its blanking step would
     * otherwise erase the placeholder; for example "ORDER BY ##SORT_ORDER##" with "name ASC"
     * becomes "ORDER BY name ASC".
     */
    public static String resolveQueryWithSortOrder(String query, final TagFilterQuery filter, final String sortOrder) {
        query = query.replaceAll("##SORT_ORDER##", sortOrder);
        return DatabaseUtils.resolveQuery(query, filter);
    }

    /**
     * Errors are logged and swallowed, so a failed query returns null and callers must check for
     * it before using or closing the cursor.
     */
    public static Cursor rawQuery (final SQLiteDatabase db, final String sql) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (final Throwable e) {
            Log.e("SQLiteUtils", "An error occured while querying the database", e);
        }
        return cursor;
    }
}
