/*
 * Shows one line of a NamesAnimatedView when run. The text view at index is made visible, given
 * the matching entry of lines, aligned, and started on a sliding animation. Direction 0 aligns
 * left and plays pass_right_to_left; any other value aligns right and plays pass_left_to_right.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.allevan.android.cruilla.R;

final class NameAnimationRunnable implements Runnable {

    private NamesAnimatedView view;
    private int startIndex;
    private int direction;
    private int index;
    
    NameAnimationRunnable(final NamesAnimatedView view, final int startIndex, final int direction) {
        this.view = view;
        this.startIndex = startIndex;
        this.direction = direction;
        
        // index is fixed at startIndex, so every run updates the same slot, and both textViews and
        // lines need an entry at that index.
        this.index = this.startIndex;
    }
    
    @Override
    public final void run() {
        
        final TextView textView = this.view.textViews[this.index];
        textView.setVisibility(View.VISIBLE);
        textView.setText(this.view.lines[this.index]);
        if (this.direction == 0) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        
        textView.startAnimation(AnimationUtils.loadAnimation(this.view.getContext(), this.direction == 0 ? R.anim.pass_right_to_left : R.anim.pass_left_to_right));
    }
}
