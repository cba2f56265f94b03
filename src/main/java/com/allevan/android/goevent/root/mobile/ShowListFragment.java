/*
 * Lists the shows marked as favorites, loaded by a SQL query over their ids and shown through
 * ShowCursorAdapter. loadData restarts the loader, and each finished load hands the cursor and its
 * current-time position to the base class, then resets the adapter's clock so relative times match
 * the fresh data. Swiping a row removes that show from favorites at once with no undo, and tapping
 * a row opens the detail fragment for its object type in a modal activity.
 */
package com.allevan.android.goevent.root.mobile;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.data.FavoritesEditor;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.section.CurrentTimePosition;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.TabRegistry;

import de.timroes.android.listview.EnhancedListView;

import java.util.Date;
import java.util.Locale;

public class ShowListFragment extends RightMenuFavoritesFragment {

	/*
	 * Data
	 */

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		super.updateFavorites(cursor, new CurrentTimePosition(cursor, "DateStart", "TimeStart", new Date()));
		((ShowCursorAdapter) adapter).resetClock();
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		// The loader stays null when the fragment has no activity, because both the context and
		// the favorites come from it.
		SearchCursorLoader loader = null;
		if (this.getActivity() != null) {
			// Shows with no end time get an end two hours after their start, so the adapter's
			// running-show check always has an end. Rows sort by reference date, then by start
			// date or reference date, then by start time and title.
			loader = new SearchCursorLoader(this.getActivity().getApplicationContext(), String.format(
				Locale.US,
				"SELECT "
				+	"ShowsExtended._id AS Id, "
				+	"ShowsExtended.object_type AS ObjectType, "
				+	"ShowsExtended.object_id AS ObjectId, "
				+	"ShowsExtended.ref_date AS ShowDateStart, "
				+	"ShowsExtended.date_start AS DateStart, "
				+	"ShowsExtended.time_start AS TimeStart, "
				+	"CASE WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+2 hour')) ELSE ShowsExtended.date_end END AS DateEnd, "
				+	"CASE WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+2 hour') ELSE ShowsExtended.time_end END AS TimeEnd, "
				+	"ShowsExtended.object_title AS Title, "
				+	"Venues.title AS Subtitle, "
				+	"ShowsExtended.object_photo_suffix AS PhotoSuffix, "
				+	"ShowsExtended.tags AS Tags, "
				+	"1 AS TagType "
				+ "FROM ShowsExtended, Venues "
				+ "WHERE ShowsExtended._id IN (%1$s) AND ShowsExtended.venue_id = Venues._id "
				+ "ORDER BY ShowDateStart ASC, CASE WHEN DateStart IS NULL THEN ShowDateStart ELSE DateStart END ASC, TimeStart ASC, Title ASC",
				TextUtils.join(", ", FavoritesManager.getInstance(this.getActivity().getApplicationContext()).getShows())
			));
		}
		return loader;
	}

	/*
	 * Swipe-to-dismiss
	 */

	@Override
	public EnhancedListView.Undoable onDismiss(final EnhancedListView listView, int position) {
		// Retrieve the corresponding cursor
		final Cursor cursor = (Cursor) this.adapter.getItem(position);

		// Make sure the cursor points to a row
		if (cursor.getPosition() == -1 || cursor.getPosition() == cursor.getCount()) {
			// Positions -1 and count are before-first and after-last, where reading columns would
			// fail.
			return null; // don't authorize deletion
		}

		// Grab the object ID and title to update the proper object
		final int objectId = android.support.v4.content.GoeventUtils.getInt(cursor, "Id");
		final String name = android.support.v4.content.GoeventUtils.getString(cursor, "Title");

		// Hide the cell immediately
		this.adapter.hidePosition(position);
		this.adapter.notifyDataSetChanged();

		// Update the database
		final FavoritesEditor favoritesEditor = FavoritesManager.getInstance(this.getActivity().getApplicationContext()).edit();
		favoritesEditor.removeShow(name, objectId);
		favoritesEditor.save();

		// Update menu count
		this.updateViews();

		// Return null to prevent "undo"
		return null;
	}

	/*
	 * REQUIREMENTS
	 */

	@Override
	protected final void loadData() {
		if (this.getActivity() != null) {
			// restartLoader discards any earlier loader for this id, so the query is rebuilt with
			// the current favorite ids.
			this.getActivity().getSupportLoaderManager().restartLoader(this.loaderId, null, this);
		}
	}

	/*
	 * Data display
	 */

	@Override
	protected final ListCellAdapter createAdapter(final Cursor cursor) {
		// ObjectId is the id column, the same one getIdColumn returns in the adapter.
		return new ShowCursorAdapter(this, this.getActivity(), cursor, "ObjectId");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Cursor cursor = adapter.getCursor();
		if (cursor != null) {
			int type = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectType");
			int goeventId = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectId");
			final Bundle extras = new Bundle();
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", goeventId);
			extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);
			// The detail screen receives the object id and type as extras, and TabRegistry picks
			// the fragment class from the type.
			startActivity(android.support.v4.content.GoeventUtils.createModalFragmentActivity(getActivity(), TabRegistry.fragmentForTab(type), extras));
		}
	}
	

}
