/*
 * Handles the second-stage go press. It first logs the checked sources. If Facebook is checked, it
 * registers the fragment as a session listener and a session callback decides what happens next;
 * otherwise it opens the recommendations at once.
 */
package com.allevan.android.goevent.modules.recommender;

import android.view.View;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class GoButtonClickListener implements View.OnClickListener {
    
    private IntroFragment fragment;

    GoButtonClickListener(final IntroFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        this.fragment.trackSourcesSelected();
        
        if (this.fragment.facebookCheckBox.isChecked()) {
            FacebookSessionManager.getInstance(this.fragment.getActivity()).addSessionListener(this.fragment.getActivity(), this.fragment);
        } else {
            this.fragment.openRecommendations();
        }
    }
}
