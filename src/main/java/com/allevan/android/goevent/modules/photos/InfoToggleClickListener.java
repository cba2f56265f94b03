package com.allevan.android.goevent.modules.photos;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Tap handler for the photo. It cancels any pending auto-hide first, so an older timer cannot hide
 * an overlay the user just brought back. Then it toggles the overlay.
 */
final class InfoToggleClickListener implements View.OnClickListener {
    
    /** the pager fragment */
    private PhotoPagerFragment d_fragment;
    
    InfoToggleClickListener(PhotoPagerFragment fragment) {
        super();
        d_fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // cancel the message
        d_fragment.d_handler.removeCallbacks(d_fragment.d_hideInfoRunnable);

        // skip if we have no context
        if (d_fragment.getActivity() != null) {
            // check the current visibility of views
            final boolean show = d_fragment.d_infoView.getVisibility() == View.GONE;

            // animate the info view in or out
            d_fragment.d_infoView.startAnimation(AnimationUtils.loadAnimation(
                    d_fragment.getActivity(), show ? android.R.anim.fade_in
                            : android.R.anim.fade_out));
            // Only showing rearms the 5000 ms timer. A hidden overlay stays hidden until the next
            // tap.
            d_fragment.d_infoView.setVisibility(show ? View.VISIBLE : View.GONE);

            if (show) {
                // if we're showing the view and want to let it autohide again,
                // add it to the message queue
                d_fragment.d_handler.postDelayed(d_fragment.d_hideInfoRunnable,
                        5000);
            }
        }
    }
}
