package com.allevan.android.goevent.modules.photos;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Fires from the handler to toggle the overlay. When it fades the overlay in, it reposts itself so
 * the overlay fades out again after 5000 ms. Nothing happens once the fragment has no activity.
 */
final class AutoHideInfoRunnable implements Runnable {
    
    /** The fragment */
    private PhotoPagerFragment d_fragment;

    AutoHideInfoRunnable(PhotoPagerFragment fragment) {
        super();
        d_fragment = fragment;
    }

    @Override
    public final void run() {
        // skip if we have no context
        if (d_fragment.getActivity() != null) {
            // check the current visibility of views
            final boolean show = d_fragment.d_infoView.getVisibility() == View.GONE;
            
            // animate the info view in or out
            d_fragment.d_infoView.startAnimation(
                    AnimationUtils.loadAnimation(d_fragment.getActivity(), show? 
                            android.R.anim.fade_in : android.R.anim.fade_out));
            // Visibility is set after the animation starts, so the next run reads the new state.
            d_fragment.d_infoView.setVisibility(show ? View.VISIBLE : View.GONE);
            
            if(show) {
                // if we're showing the view and want to let it autohide again, add it to the message queue
                d_fragment.d_handler.postDelayed(d_fragment.d_hideInfoRunnable, 5000);
            }
        }
    }
}
