/*
 * Click handler for the share screen's cancel button; finishing the hosting activity closes the
 * screen, and a detached fragment makes it do nothing.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.view.View;

/**
 * Cancel button of the share screen: closes it without posting.
 */
final class CancelClickListener implements View.OnClickListener {
	private ShareFragment fragment;

	CancelClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
