/*
 * Share click handler bound to one ScheduleDetailFragment; the share action is rebuilt on every
 * click, so it reflects the fragment's data at that moment.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.view.View;

/**
 * Share button of the detail screens: builds the fragment's share action and shows its chooser.
 */
final class ScheduleClickListener implements View.OnClickListener {

	private ScheduleDetailFragment fragment;

	ScheduleClickListener(final ScheduleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		fragment.buildShareAction().create(fragment.getActivity()).show();
	}
}
