/*
 * Finishes the hosting activity when tapped, so the upload form under the terms screen closes with
 * it and no upload is ever started.
 */
package com.allevan.android.goevent.modules.photos;

import android.view.View;

/**
 * Refuses the terms of use: the screen that asked for them closes, and nothing is sent.
 */
final class CancelClickListener implements View.OnClickListener {

    /** the terms fragment */
    private TermsOfUseFragment d_fragment;

    CancelClickListener(TermsOfUseFragment fragment) {
        super();
        d_fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        d_fragment.getActivity().finish();
    }
}
