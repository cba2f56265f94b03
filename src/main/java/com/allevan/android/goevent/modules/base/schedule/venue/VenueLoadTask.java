/*
 * Maps venue rows to Venue objects in cursor order, without distances or coordinates. It also
 * holds the shared venue query template that VenuesFragment formats for both sort modes. The
 * filter supplies each row's tag colour, and the cursor is closed after all rows are read.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.util.CursorTask;
import com.allevan.android.goevent.goframework.util.ResultListener;

import java.util.ArrayList;
import java.util.List;

final class VenueLoadTask extends CursorTask {

    /**
     * Column alias for the per-venue show count, also read by DistanceLoadTask.
     */
    static final String OBJECT_COUNT = "NbObjects";

    /**
     * String.format replaces %3$s with a WHERE clause or an empty string. The ##TAG_FILTER## and
     * ##SORT_ORDER## markers are not touched by String.format. VenueDistance is the constant 0, so
     * distance order comes from DistanceLoadTask's in-memory sort.
     */
    static final String SQL_SELECT = "SELECT Venues._id                 AS Id, Venues.title             AS Title, Venues.subtitle         AS Subtitle, Venues.photo_suffix AS PhotoSuffix, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects, 0    AS VenueDistance, Venues.tags AS Tags FROM Venues %3$s ##TAG_FILTER## ORDER BY ##SORT_ORDER##";

    private VenuesFragment fragment;

    VenueLoadTask (VenuesFragment fragment, Context context, ResultListener listener) {
        super(context, listener);
        this.fragment = fragment;
    }

    @Override
    protected final List buildItems (Context context, Cursor cursor) {
        // Null when the cursor is null or empty. Unlike the distance task, no row is ever skipped.
        List items = null;
        Venue currentVenue;

        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (items == null)
                    items = new ArrayList();

                currentVenue = new Venue();
                items.add(currentVenue);

                currentVenue.id = android.support.v4.content.GoeventUtils.getInt(cursor, "Id");
                currentVenue.title = android.support.v4.content.GoeventUtils.getString(cursor, "Title");
                currentVenue.subtitle = android.support.v4.content.GoeventUtils.getString(cursor, "Subtitle");
                currentVenue.photoSuffix = android.support.v4.content.GoeventUtils.getString(cursor, "PhotoSuffix");
                currentVenue.hasShows = (android.support.v4.content.GoeventUtils.getInt(cursor, OBJECT_COUNT) > 0);
                // The filter reads from the current row, so this call must happen before
                // moveToNext.
                currentVenue.tags = fragment.getFilter().getTagColor(context, cursor);
            }

            cursor.close();
        }

        return items;
    }

}
