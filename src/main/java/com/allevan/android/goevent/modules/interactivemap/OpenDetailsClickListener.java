/*
 * Opens the details of the fragment's selected map element in a modal fragment activity. The
 * fragment class and its arguments are chosen from selectedElementType.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.allevan.android.goevent.modules.base.schedule.venue.VenueScheduleFragment;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.model.TabRegistry;

final class OpenDetailsClickListener implements OnClickListener {

	private InteractiveMapFragment fragment;

	OpenDetailsClickListener(InteractiveMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Class cl;
		Bundle args = new Bundle();

		// Type 4 opens the venue schedule, with the id passed as VENUE_ID and HAS_DATA set to
		// true.
		if (fragment.selectedElementType == 4) {
			args.putInt("com.allevan.android.goevent.extra.VENUE_ID", fragment.selectedElementId);
			args.putBoolean("com.allevan.android.goevent.extra.HAS_DATA", true);
			cl = VenueScheduleFragment.class;
		} else if (fragment.selectedElementType == 7) {
			args.putInt("com.allevan.android.goevent.extra.ID", fragment.selectedElementId);
			cl = HtmlFragment.class;
		} else {
			// Any other type resolves its fragment through TabRegistry. It passes GOEVENT_ID and
			// GOEVENT_TYPE and sets HIDE_LOCATE_ON_MAP.
			args.putBoolean("com.allevan.android.goevent.extra.HIDE_LOCATE_ON_MAP", true);
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", fragment.selectedElementId);
			args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", fragment.selectedElementType);
			cl = TabRegistry.fragmentForTab(fragment.selectedElementType);
		}

		Intent intent = android.support.v4.content.GoeventUtils.createModalFragmentActivity(
				fragment.getActivity(), cl, args);

		fragment.startActivity(intent);
	}

}
