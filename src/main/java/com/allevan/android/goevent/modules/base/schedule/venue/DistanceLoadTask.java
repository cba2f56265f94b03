/*
 * Turns a venue cursor into a list of Venue objects sorted by distance from a given location. Each
 * row must have both coordinates. For each such row, the task computes the straight-line distance
 * in meters and picks a display label based on its size. The fragment's filter supplies the tag
 * colour for each row. The list is then sorted with DistanceComparator before it is returned.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.CursorTask;
import com.allevan.android.goevent.goframework.util.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class DistanceLoadTask extends CursorTask {

    private VenuesFragment fragment;
    private Location location;

    DistanceLoadTask (VenuesFragment fragment, Context context, ResultListener listener, Location location) {
        super(context, listener);

        this.fragment = fragment;
        this.location = location;
    }

    @Override
    protected final List buildItems (Context context, Cursor cursor) {
        // Stays null when the cursor is null or has no rows, so the listener gets null rather than
        // an empty list.
        List items = null;
        final TextManager manager = TextManager.getInstance(context);

        // Location.distanceBetween writes the distance into element 0 and the bearing into element
        // 1. This one array is reused for every row.
        final float[] distance = new float[2];
        Venue currentVenue;

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The list is created before the coordinate check. If every row lacks coordinates,
                // the result is an empty list, not null.
                if (items == null)
                    items = new ArrayList();

                // Check for inconsistent data.
                if (android.support.v4.content.GoeventUtils.isNull(cursor, "Latitude") || android.support.v4.content.GoeventUtils.isNull(cursor, "Longitude"))
                    continue;

                currentVenue = new Venue();
                items.add(currentVenue);

                currentVenue.id = android.support.v4.content.GoeventUtils.getInt(cursor, "Id");
                currentVenue.title = android.support.v4.content.GoeventUtils.getString(cursor, "Title");
                currentVenue.subtitle = android.support.v4.content.GoeventUtils.getString(cursor, "Subtitle");
                currentVenue.photoSuffix = android.support.v4.content.GoeventUtils.getString(cursor, "PhotoSuffix");
                // The filter reads its own columns from the current cursor row, so this call must
                // happen before the cursor advances.
                currentVenue.tags = fragment.getFilter().getTagColor(context, cursor);

                currentVenue.latitude = android.support.v4.content.GoeventUtils.getDouble(cursor, "Latitude");
                currentVenue.longitude = android.support.v4.content.GoeventUtils.getDouble(cursor, "Longitude");
                // Any show count above zero marks the venue as having shows.
                currentVenue.hasShows = (android.support.v4.content.GoeventUtils.getInt(cursor, VenueLoadTask.OBJECT_COUNT) > 0);

                Location.distanceBetween(
                        location.getLatitude(), location.getLongitude(),
                        currentVenue.latitude, currentVenue.longitude,
                        distance
                );

                // Distance in meters.
                currentVenue.distanceMeters = (int)distance[0];

                // Boundaries are exclusive. For example, 60000 m takes the first branch and gets a
                // fixed text with no number. 2500 m takes the second branch and formats 2.5f.
                // Exactly 1000 m falls to the third branch and formats the integer 1000.
                if (currentVenue.distanceMeters > 50000)
                    currentVenue.distanceLabel = manager.getText(51700);
                else if (currentVenue.distanceMeters > 1000)
                    currentVenue.distanceLabel = String.format(Locale.US, manager.getText(51701), currentVenue.distanceMeters / 1000f);
                else
                    currentVenue.distanceLabel = String.format(Locale.US, manager.getText(51702), currentVenue.distanceMeters);
            }

            // The task closes the cursor itself once all rows are read.
            cursor.close();
        }

        // Sort
        if (items != null)
            Collections.sort(items, new DistanceComparator());

        return items;
    }

}
