/*
 * Orders Venue objects by ascending distanceMeters. Arguments that are not Venue instances throw
 * ClassCastException.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import java.util.Comparator;

final class DistanceComparator implements Comparator {

    @Override
    public final int compare (Object obj1, Object obj2) {
        Venue venue1 = (Venue)obj1;
        Venue venue2 = (Venue)obj2;

        // Equal distances compare as 0.
        return new Integer(venue1.distanceMeters).compareTo(venue2.distanceMeters);
    }

}
