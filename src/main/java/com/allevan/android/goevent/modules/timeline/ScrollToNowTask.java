/*
 * Scrolls the day timeline horizontally to the current time when the current moment lies within
 * the cell adapter's start and end times, keeping the fragment's vertical position.
 */
package com.allevan.android.goevent.modules.timeline;

import android.text.format.DateUtils;

import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.modules.timeline.adapter.ContentCellAdapter;

import java.util.Date;

final class ScrollToNowTask implements Runnable {

	private DayTimelineFragment fragment;

	ScrollToNowTask(DayTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Relies on the fragment having built a TimelineCurrentTimeView whose grid uses a
		// ContentCellAdapter, as DayTimelineFragment does.
		TimelineCurrentTimeView view = (TimelineCurrentTimeView) fragment.timelineView;
		ContentCellAdapter gridAdapter = (ContentCellAdapter) view.getGridView().getContent().getAdapter();

		Date now = new Date();
		if (now.getTime() >= gridAdapter.getStartTime() && now.getTime() <= gridAdapter.getEndTime()) {
			long refTime = gridAdapter.getStartDate().getTime();
			long time = DateFormatter.normalize(now);

			// Same rule as shiftPastShowsToNextDay: a time before the grid start counts as the
			// following day.
			if (time < refTime) {
				time += DateUtils.DAY_IN_MILLIS;
			}

			int offset = view.computeOffset(time, refTime);
			view.scrollTo(offset, fragment.scrollY);
		}
	}
	
}
