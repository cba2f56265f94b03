/*
 * Callback for a map marker chosen through its pin callout.
 */
package com.allevan.android.goevent.goframework.widget;

public interface MarkerSelectionListener {
    void onMarkerSelected(Marker marker);
}
