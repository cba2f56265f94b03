/*
 * Handles taps on the pin callout by passing the map view's selected marker to its selection
 * listener, and does nothing if either one is null.
 */
package com.allevan.android.goevent.goframework.widget;

import android.view.View;

final class CalloutClickListener implements View.OnClickListener {
    private MarkerScrollView scrollView;

    CalloutClickListener(MarkerScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        if (scrollView.selectedMarker != null && scrollView.selectionListener != null) {
            scrollView.selectionListener.onMarkerSelected(scrollView.selectedMarker);
        }
    }
}
