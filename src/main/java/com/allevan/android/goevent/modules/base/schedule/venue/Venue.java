/*
 * Mutable record for one venue row, filled by the load tasks and read by VenueAdapter and
 * VenuesFragment.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

final class Venue {
    public int id;
    public String title, subtitle, photoSuffix, distanceLabel;
    public double latitude, longitude;
    public int distanceMeters = Integer.MAX_VALUE;
    public boolean hasShows;

    public int tags;
}
