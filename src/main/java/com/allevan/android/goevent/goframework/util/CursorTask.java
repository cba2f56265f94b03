/*
 * Subclasses turn a Cursor into a list in buildItems on a background thread; AsyncTask then
 * delivers it on the main thread to the listener unless reset() ran first.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.List;

/**
 * Builds a list of items from a cursor off the main thread and hands it to a
 * {@link ResultListener}.
 */
public abstract class CursorTask extends AsyncTask<Cursor, Void, List> {

	private final Context context;
	private ResultListener listener;

	public CursorTask(Context context, ResultListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	protected abstract List buildItems(Context context, Cursor cursor);

	@Override
	protected final List doInBackground(Cursor... cursors) {
		// Only the first cursor passed to execute is used; with none, buildItems receives null and
		// has to cope with it.
		return buildItems(this.context, cursors.length > 0 ? cursors[0] : null);
	}

	@Override
	protected final void onPostExecute(List items) {
		if (this.listener != null) {
			this.listener.onDataLoaded(items);
		}
	}

	/**
	 * Cancels the task; a result it may still produce is not delivered.
	 */
	public final void reset() {
		// Clearing the listener first means a result already queued for the main thread is
		// dropped; cancel(true) also interrupts the worker thread.
		this.listener = null;
		cancel(true);
	}
}
