/*
 * Reverts the intro screen's go button from its second stage when the background is tapped while
 * the selection bubble shows. The button gets its first text and SelectSourcesClickListener back
 * and is enabled again, and the bubble plays a shrink-and-fade animation.
 * BubbleHideAnimationListener hides the bubble once that animation ends.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.TextManager;

final class BubbleDismissClickListener implements View.OnClickListener {
    
    final IntroFragment fragment;

    BubbleDismissClickListener(final IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        if (this.fragment.selectionBubble.getVisibility() == View.VISIBLE) {
            this.fragment.goButton.setText(TextManager.getInstance(this.fragment.getAppContext()).getText(104406));
            this.fragment.goButton.setOnClickListener(this.fragment.selectSourcesListener);
            // The button is enabled again because unchecking both sources disables it, and the
            // first stage needs no source.
            this.fragment.goButton.setEnabled(true);
            
            final Animation animation = AnimationUtils.loadAnimation(this.fragment.getAppContext(), R.anim.shrink_fade_out_center);
            animation.setAnimationListener(new BubbleHideAnimationListener(this));
            this.fragment.selectionBubble.startAnimation(animation);
        }
    }
}
