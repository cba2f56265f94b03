/*
 * Runnable posted by TimelineView that calls its finishLayout.
 */
package com.allevan.android.goevent.modules.timeline;

final class TimelineLayoutTask implements Runnable {

	private TimelineView view;

	TimelineLayoutTask(TimelineView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.finishLayout();
	}
	
}
