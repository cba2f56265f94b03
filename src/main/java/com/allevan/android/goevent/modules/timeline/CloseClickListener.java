/*
 * Click handler for the timeline close button that finishes the activity hosting the given
 * fragment.
 */
package com.allevan.android.goevent.modules.timeline;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	private AbstractTimelineFragment fragment;
	
	CloseClickListener(AbstractTimelineFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
