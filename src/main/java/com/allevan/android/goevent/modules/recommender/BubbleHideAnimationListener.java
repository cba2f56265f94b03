/*
 * Finishes the bubble dismissal that BubbleDismissClickListener starts: it makes the bubble
 * invisible only when the shrink-and-fade animation ends, so the animation can play in full.
 * INVISIBLE keeps the bubble's space in the layout.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;
import android.view.animation.Animation;

final class BubbleHideAnimationListener implements Animation.AnimationListener {
    private BubbleDismissClickListener listener;

    BubbleHideAnimationListener(BubbleDismissClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.listener.fragment.selectionBubble.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation arg0) { }

    @Override
    public final void onAnimationStart(final Animation arg0) { }
}
