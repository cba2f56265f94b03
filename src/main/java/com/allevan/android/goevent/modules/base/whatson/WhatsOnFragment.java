/*
 * Loads and shows the what's-on popup content. Each onPopupShown starts at most one background run
 * of SHOWS_QUERY at the current time, grouping rows by venue into WhatsOnItem values.
 * onPostExecute publishes them on the main thread, picks one of three states and refreshes the
 * views if they exist. setCallbacks must supply the popup first, or no load starts.
 */
package com.allevan.android.goevent.modules.base.whatson;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.gcframework.widget.FragmentOptions;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.filter.color.TagValueResolver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Content of the what's-on popup. Each time the popup shows, the shows that have not ended are
 * loaded: the venues with a show on now (and their next show) or their next show, the festival's
 * next show when nothing is on, or the end of the event.
 */
public final class WhatsOnFragment extends Fragment implements FragmentOptions {

	/**
	 * Shows not ended at the given time, by start. A show without an end time ends two hours after
	 * its start, as in the discover grid. OnNow is 1 once the show has started.
	 */
	private static final String SHOWS_QUERY = "SELECT ShowsExtended.object_type, ShowsExtended.object_id, ShowsExtended.object_title, ShowsExtended.object_photo_suffix, ShowsExtended.date_start, ShowsExtended.time_start, ShowsExtended.venue_id, Venues.title, ShowsExtended.tags AS Tags, 1 AS TagType, ( CASE WHEN DATETIME(ShowsExtended.date_start, ShowsExtended.time_start) <= ? THEN 1 ELSE 0 END ) AS OnNow FROM ShowsExtended, Venues WHERE Venues._id = ShowsExtended.venue_id AND ShowsExtended.date_start IS NOT NULL AND ShowsExtended.time_start IS NOT NULL AND ? < ( CASE WHEN ShowsExtended.date_end IS NOT NULL AND ShowsExtended.time_end IS NOT NULL THEN DATETIME(ShowsExtended.date_end, ShowsExtended.time_end) ELSE DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+2 hour') END ) ORDER BY DATETIME(ShowsExtended.date_start, ShowsExtended.time_start), ShowsExtended.object_title";

	private WhatsOnPopup popup;
	/**
	 * Stays LOADING until the first load ends; updateViews shows none of its three layouts in that
	 * state.
	 */
	private WhatsOnState state = WhatsOnState.LOADING;
	private List<WhatsOnItem> items = new ArrayList<WhatsOnItem>();
	/** First show not started yet, shown in the DATA_NEXT_SHOW state. */
	private WhatsOnItem nextShow;
	private AsyncTask<Void, Void, Void> loadTask;

	public final void setCallbacks(final WhatsOnPopup popup) {
		this.popup = popup;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.whatson_popup, container, false);
		final TextManager textManager = TextManager.getInstance(getActivity());
		((TextView) view.findViewById(R.id.text_who_is_playing)).setText(textManager.getText(50200));
		((TextView) view.findViewById(R.id.text_next_show_is)).setText(textManager.getText(50201));
		((TextView) view.findViewById(R.id.event_is_over)).setText(textManager.getText(50202));
		updateViews(view);
		return view;
	}

	@Override
	public final void onPopupShown() {
		WhatsOnPopup.onShow();
		startShowLoader();
	}

	@Override
	public final void onPopupHidden() {
		WhatsOnPopup.onHide();
	}

	/**
	 * Reloads the shows for the current time. A load still running is left to finish.
	 */
	public final void startShowLoader() {
		// Without a popup there is no context to load with; the popup comes from setCallbacks.
		if (loadTask != null || popup == null) {
			return;
		}
		final Context context = popup.getContext().getApplicationContext();
		// Taken once, so both query parameters compare against the same moment.
		final String now = DatabaseUtils.formatDateTime(new Date());
		final List<WhatsOnItem> loaded = new ArrayList<WhatsOnItem>();
		// One-element arrays let the anonymous task set these results, since it can only capture
		// final variables.
		final WhatsOnItem[] next = new WhatsOnItem[1];
		final boolean[] onNow = new boolean[1];
		loadTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				// Both parameters get now: the first marks started shows (OnNow), and the second
				// drops ended ones. At 20:00, a show from 19:00 with no end lasts until 21:00, so
				// it is kept with OnNow 1; a show starting at 21:30 is kept with OnNow 0.
				final Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(SHOWS_QUERY, new String[] { now, now });
				final TagValueResolver tagColor = new TagValueResolver();
				final SparseArray<WhatsOnItem> byVenue = new SparseArray<WhatsOnItem>();
				while (cursor.moveToNext()) {
					// Column 10 is OnNow; columns 0 to 9 follow the select list of SHOWS_QUERY.
					final boolean started = cursor.getInt(10) == 1;
					final Date date = DatabaseUtils.parseDate(cursor.getString(4));
					final Date time = DatabaseUtils.parseTime(cursor.getString(5));
					// Rows arrive by start time, so the first row for each venue_id is its
					// earliest show that has not ended.
					WhatsOnItem item = byVenue.get(cursor.getInt(6));
					if (item == null) {
						// The first show of a venue is the one on now there, or its next one
						item = new WhatsOnItem();
						item.title = cursor.getString(2);
						item.subtitle2 = cursor.isNull(7) ? "" : cursor.getString(7);
						item.tagColor = tagColor.getTagColor(context, cursor);
						// Columns 0, 1 and 3 are object type, object id and photo suffix, stored
						// in the fields named imageWidth, imageHeight and imageUrl.
						item.imageWidth = cursor.getInt(0);
						item.imageHeight = cursor.getInt(1);
						item.imageUrl = cursor.getString(3);
						// A started show leaves date null, which later rows use to tell an on-now
						// venue from one with only an upcoming show.
						if (!started) {
							item.date = date;
							item.startTime = time;
						}
						// Only the first row of each venue counts, so onNow means some venue has a
						// show on at that moment.
						onNow[0] |= started;
						byVenue.put(cursor.getInt(6), item);
						loaded.add(item);
						// Picks the earliest venue whose first show has not started; when no venue
						// has a show on, this is the first loaded item.
						if (!started && next[0] == null) {
							next[0] = item;
						}
					} else if (item.date == null && !item.hasNextShow) {
						// The show after the one on now at the same venue
						item.hasNextShow = true;
						item.nextShowTime = time;
					}
				}
				cursor.close();
				return null;
			}

			@Override
			protected void onPostExecute(final Void result) {
				loadTask = null;
				// Replaced as a whole on the main thread, so updateViews never sees a half-filled
				// list.
				items = loaded;
				nextShow = next[0];
				// An empty result gives AFTER_EVENT; otherwise any show on gives
				// DATA_UPCOMING_SHOWS, and DATA_NEXT_SHOW is used only when every first row is
				// unstarted, so nextShow is then never null.
				state = loaded.isEmpty() ? WhatsOnState.AFTER_EVENT
						: onNow[0] ? WhatsOnState.DATA_UPCOMING_SHOWS : WhatsOnState.DATA_NEXT_SHOW;
				// The view may be gone if the load ends after it was destroyed.
				if (getView() != null) {
					updateViews(getView());
				}
				WhatsOnPopup.onUpdate();
			}
		};
		loadTask.execute();
	}

	private void updateViews(final View view) {
		view.findViewById(R.id.layout_content).setVisibility(state == WhatsOnState.DATA_UPCOMING_SHOWS ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.layout_empty).setVisibility(state == WhatsOnState.DATA_NEXT_SHOW ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.event_is_over).setVisibility(state == WhatsOnState.AFTER_EVENT ? View.VISIBLE : View.GONE);

		if (state == WhatsOnState.DATA_UPCOMING_SHOWS) {
			((ListView) view.findViewById(R.id.list)).setAdapter(new WhatsOnAdapter(getActivity(), items));
		} else if (state == WhatsOnState.DATA_NEXT_SHOW) {
			((TextView) view.findViewById(R.id.text_next_show_time)).setText(String.format(Locale.US, "%s, %s",
					DateFormatter.format(getActivity(), nextShow.date),
					DateFormatter.format(getActivity(), DateFormatPattern.HHmm, nextShow.startTime)));
		}
	}
}
