/*
 * Handles a tap on a pin view by finding the marker that owns that view and opening the pin
 * callout for that marker.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;

final class MarkerClickListener implements View.OnClickListener {
    private MarkerScrollView scrollView;

    MarkerClickListener(MarkerScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        Marker marker = scrollView.findMarkerForView(v);
        scrollView.showPinCallout(marker);
    }
}
