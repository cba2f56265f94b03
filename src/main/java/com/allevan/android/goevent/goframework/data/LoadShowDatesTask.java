/*
 * Loads the list of show dates off the UI thread through ShowDates.getDates with the given filter.
 * The listener receives the list in onPostExecute, which runs on the UI thread. With a null
 * filter, the listener gets the shared cached list.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.os.AsyncTask;

import com.allevan.android.goevent.goframework.filter.StringTransformer;

import java.util.List;

/**
 * A task to load the list of dates the event takes place.
 */
public final class LoadShowDatesTask extends AsyncTask<Void, Void, List<CalendarDate>> {

	private final ShowDates showDates;
	private final StringTransformer filter;
	private final ShowDatesListener listener;

	public LoadShowDatesTask(Context context, StringTransformer filter, ShowDatesListener listener) {
		this.showDates = ShowDates.from(context);
		this.filter = filter;
		this.listener = listener;
	}

	@Override
	protected final List<CalendarDate> doInBackground(Void[] voids) {
		return (this.showDates.getDates(this.filter));
	}

	@Override
	protected final void onPostExecute(List<CalendarDate> dates) {
		super.onPostExecute(dates);
		this.listener.onShowDatesLoaded(dates);
	}

}
