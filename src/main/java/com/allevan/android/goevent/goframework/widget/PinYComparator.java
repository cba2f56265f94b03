/*
 * Orders markers by ascending positionY, so a sort puts pins higher on the map first. Equal values
 * compare as 0.
 */
package com.allevan.android.goevent.goframework.widget;

import java.util.Comparator;

final class PinYComparator implements Comparator {
    @Override
    public final int compare(Object m1, Object m2) {
        Marker marker1 = (Marker) m1;
        Marker marker2 = (Marker) m2;
        return marker1.positionY == marker2.positionY ? 0
                : marker1.positionY < marker2.positionY ? -1 : 1;
    }
}
