/*
 * Animation listener that hides the activity's favorite star view once its animation ends, using
 * GONE so the view also gives up its layout space.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;
import android.view.animation.Animation;

import com.allevan.android.goevent.gcframework.view.animation.AnimationListenerAdapter;

final class HideOnAnimationEnd extends AnimationListenerAdapter {
    private GOMainMobileActivity activity;

    HideOnAnimationEnd(GOMainMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.favoriteStarView.setVisibility(View.GONE);
    }
}
