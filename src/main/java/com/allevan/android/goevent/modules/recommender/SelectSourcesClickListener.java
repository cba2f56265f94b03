/*
 * Runs the first-stage go press. It points the button at the fragment's go listener with new text,
 * then shows the selection bubble with a grow animation and logs the press. The next press then
 * runs GoButtonClickListener, and a background tap returns to this stage.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.TextManager;

final class SelectSourcesClickListener implements View.OnClickListener {
    
    private IntroFragment fragment;

    SelectSourcesClickListener(final IntroFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        this.fragment.goButton.setOnClickListener(this.fragment.goListener);
        this.fragment.goButton.setText(TextManager.getInstance(this.fragment.getAppContext()).getText(104402));
        this.fragment.selectionBubble.setVisibility(View.VISIBLE);
        
        this.fragment.selectionBubble.startAnimation(AnimationUtils.loadAnimation(this.fragment.getAppContext(), R.anim.grow_fade_in_center));
        
        // Place the bubble centered just above the button
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.fragment.selectionBubble.getLayoutParams();
        // For example, a button top of 400 and a bubble height of 120 give a top margin of 280, so
        // the bubble's bottom edge meets the button's top.
        params.topMargin = this.fragment.goButton.getTop() - this.fragment.selectionBubble.getHeight();
        // For example, a button width of 300 and a bubble width of 200 give a left margin of 50;
        // the margin is measured from the parent's left edge.
        params.leftMargin = (this.fragment.goButton.getWidth() - this.fragment.selectionBubble.getWidth()) / 2;
        this.fragment.selectionBubble.setLayoutParams(params);
        
        AnalyticsTracker.get(this.fragment.getAppContext()).trackEvent("feature_musicrecommender", "select_sources_button", null);
    }
}
