/*
 * Removes its TermsOfUseFragment through the fragment manager that holds it; since that fragment
 * covered the form in android.R.id.content, the form becomes usable.
 */
package com.allevan.android.goevent.modules.photos;

import android.view.View;

/**
 * Accepts the terms of use: the terms screen is removed, which uncovers the upload form under it.
 */
final class ValidateClickListener implements View.OnClickListener {

    /** the terms fragment */
    private TermsOfUseFragment d_fragment;

    ValidateClickListener(TermsOfUseFragment fragment) {
        super();
        d_fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        d_fragment.getFragmentManager().beginTransaction().remove(d_fragment).commit();
    }
}
