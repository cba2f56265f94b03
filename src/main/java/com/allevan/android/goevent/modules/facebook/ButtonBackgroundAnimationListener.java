/*
 * Keeps the friends panel's button free of its own background while the panel slides in: when the
 * animation starts, the view with id button_view is made transparent, and when it ends, the
 * button_background colour resource is put back. A repeat changes nothing.
 */
package com.allevan.android.goevent.modules.facebook;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.allevan.android.cruilla.R;

final class ButtonBackgroundAnimationListener implements Animation.AnimationListener {
    private FacebookFriendsFragment fragment;

    ButtonBackgroundAnimationListener(FacebookFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        View buttonView = fragment.mainView.findViewById(R.id.button_view);

        buttonView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View buttonView = this.fragment.mainView.findViewById(R.id.button_view);

        buttonView.setBackgroundColor(fragment.getResources().getColor(R.color.button_background));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
