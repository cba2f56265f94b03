/*
 * Handles clicks on the what's-on popup's timetable button. It maps the current time to a show
 * date and opens the day timeline for that date in a modal one-fragment activity. It then logs an
 * analytics event whose label is the timeline path for that same date.
 */
package com.allevan.android.goevent.modules.base.whatson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;
import android.view.View;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.data.AnalyticsTracker;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.modules.timeline.DayTimelineFragment;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;

import java.util.Date;
import java.util.Locale;

final class TimetableClickListener implements View.OnClickListener {

	private WhatsOnPopup popup;


	TimetableClickListener(WhatsOnPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		Bundle args = new Bundle();
		Date date = new Date();
		// ShowDates picks the timeline date that corresponds to now, rather than using today's
		// calendar date directly.
		Date timelineDate = ShowDates.from(popup.getContext()).findDate(date);

		args.putSerializable("com.allevan.android.goevent.DATE", timelineDate);
		Intent intent = GoeventUtils.createModalFragmentActivity(popup.getContext(), GOOneFragmentActivity.class, DayTimelineFragment.class, args);
		popup.getContext().startActivity(intent);
		// The same timelineDate is formatted into the label, so the tracked path matches the
		// timeline that was opened.
		AnalyticsTracker.get(popup.getContext()).trackEvent("feature_whatson", "timetable_clic", String.format(Locale.US, "/schedule/timeline/%s", DatabaseUtils.formatDate(timelineDate)));
	}

}
