/*
 * Shared by both source boxes. It keeps the go button enabled only while favorites or Facebook is
 * checked, so unchecking the last one disables it.
 */
package com.allevan.android.goevent.modules.recommender;

import android.widget.CompoundButton;

final class SourceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    private IntroFragment fragment;

    SourceCheckChangeListener(final IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        this.fragment.goButton.setEnabled(this.fragment.favoritesCheckBox.isChecked() || this.fragment.facebookCheckBox.isChecked());
    }
}
