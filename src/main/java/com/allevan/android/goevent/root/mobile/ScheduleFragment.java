/*
 * Favorites schedule list: it loads favorited events and artists through a single SQL query, shows
 * them with ScheduleAdapter, and lets rows be opened or swiped away. loadData restarts the loader,
 * which rebuilds the query from the current favorites each time. onLoadFinished passes the rows
 * and a current-time position to the parent fragment and resets the adapter's reference time.
 * Dismissing a row hides it in the adapter and removes the favorite at once, with no undo.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allevan.android.goevent.goframework.section.CurrentTimePosition;
import com.allevan.android.goevent.goframework.data.FavoritesEditor;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.TabRegistry;

import de.timroes.android.listview.EnhancedListView;

import java.util.Date;
import java.util.Locale;

public class ScheduleFragment extends RightMenuFavoritesFragment {
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// The CurrentTimePosition is built with the current time as its reference. The adapter clock is
		// reset as well, so the countdown labels use the moment of this load.
		super.updateFavorites(data, new CurrentTimePosition(data, "DateStart", "TimeStart", new Date()));
		((ScheduleAdapter)this.adapter).resetReferenceTime();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		// Returns null when the fragment has no activity.
		SearchCursorLoader loader = null;
		
		if (getActivity() != null) {
			// The outer select fixes one column list for three UNION ALL branches: shows of
			// favorited events and artists (IsSchedule 1), then favorited artists and events that
			// have no shows (IsSchedule 0, all dates null). A show with no end time gets an end
			// two hours after its start, computed through DATETIME so the date rolls over; a start
			// of 23:30 gives TimeEnd 01:30 on the next day. Placeholders %1$d and %2$d take object
			// types, and %3$s and %4$s take the favorite id lists.
			String SQL = 
					"SELECT "				+
						" IsSchedule, "		+
						"ObjectType, "		+
						"ObjectId, "		+
						"ShowDateStart, "	+
						"DateStart, "		+
						"TimeStart, "		+
						"DateEnd, "			+
						"TimeEnd, "			+
						"Title, "			+
						"Subtitle, "		+
						"PhotoSuffix, "		+
						"Tags, "			+
						"TagType "			+
						"FROM ( ";
			
			//00. Favorited events and artists that have a show (regardless its date)
			SQL +=
					"SELECT 1 AS IsSchedule, " +
						"ShowsExtended.object_type AS ObjectType, " +
						"ShowsExtended.object_id AS ObjectId, " +
						"ShowsExtended.ref_date AS ShowDateStart, " +
						"ShowsExtended.date_start AS DateStart, " +
						"ShowsExtended.time_start AS TimeStart, " +
						"CASE WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+2 hour')) ELSE ShowsExtended.date_end END AS DateEnd, " +
						"CASE WHEN ShowsExtended.time_end IS NULL THEN TIME(ShowsExtended.time_start, '+2 hour') ELSE ShowsExtended.time_end END AS TimeEnd, " +
						"ShowsExtended.object_title AS Title, " +
						"Venues.title AS Subtitle, " +
						"ShowsExtended.object_photo_suffix AS PhotoSuffix, " + 
						"ShowsExtended.tags AS Tags, " +
						"1 AS TagType " +
						"FROM ShowsExtended, Venues " +
						"WHERE (" +
						"(ShowsExtended.object_type = %1$d AND ShowsExtended.object_id IN (%3$s)) " +
						"OR " +
						"(ShowsExtended.object_type = %2$d AND ShowsExtended.object_id IN (%4$s))" +
						") " +
						"AND ShowsExtended.venue_id = Venues._id ";
			
			//01. Artists with no linked shows
			SQL +=
					"UNION ALL " +
					"SELECT 0 AS IsSchedule, " +
							"%2$d AS ObjectType, " +
							"Artists._id AS ObjectId, "	+
							"NULL AS ShowDateStart, " +
							"NULL AS DateStart, " +
							"NULL AS TimeStart, " +
							"NULL AS DateEnd, " +
							"NULL AS TimeEnd, " +
							"Artists.title AS Title, " +
							"Artists.subtitle AS Subtitle, " +
							"Artists.photo_suffix AS PhotoSuffix, " +
							"Artists.tags AS Tags, " +
							"2 AS TagType " +
							"FROM Artists " +
							"LEFT OUTER JOIN Shows AS ArtistShow ON ArtistShow.object_type = %2$d AND ArtistShow.object_id = Artists._id " +
							"WHERE Artists._id IN (%4$s) " +
							"AND ArtistShow._id IS NULL ";
			
			//02. Events with no linked shows
			SQL +=
					"UNION ALL " +
					"SELECT 0 AS IsSchedule, " +
							"%1$d AS ObjectType, " +
							"Events._id AS ObjectId, " +
							"NULL AS ShowDateStart, " +
							"NULL AS DateStart, " +
							"NULL AS TimeStart, " +
							"NULL AS DateEnd, " +
							"NULL AS TimeEnd, " +
							"Events.title AS Title, " +
							"Events.subtitle AS Subtitle, " +
							"Events.photo_suffix AS PhotoSuffix, " +
							"Events.tags AS Tags, " +
							"0 AS TagType " +
							"FROM Events " +
							"LEFT OUTER JOIN Shows AS EventShow ON EventShow.object_type = %1$d AND EventShow.object_id = Events._id " +
							"WHERE Events._id IN (%3$s) " +
							"AND EventShow._id IS NULL ";
			
			// Scheduled rows come first, ordered by show date, then by start date (falling back to
			// the show date when the start date is null), time, title and subtitle. Unscheduled
			// rows have only null dates, so they end up sorted by title and subtitle.
			SQL +=
						")  "+
					"ORDER BY IsSchedule DESC, ShowDateStart ASC, CASE WHEN DateStart IS NULL THEN ShowDateStart ELSE DateStart END ASC, TimeStart ASC, Title ASC, Subtitle ASC";
			
			
			// Locale.US keeps the %d values in ASCII digits. 0 is the object type the query pairs
			// with Events and 2 the one paired with Artists, and the favorite ids are joined with
			// ", " into the IN lists.
			SQL = String.format(
					Locale.US,
					SQL,
					0,
					2,
					TextUtils.join(", ", FavoritesManager.getInstance(getActivity().getApplicationContext()).getEvents()),
					TextUtils.join(", ", FavoritesManager.getInstance(getActivity().getApplicationContext()).getArtists())
			);
			
			loader = new SearchCursorLoader(getActivity().getApplicationContext(), SQL);
		}
		
		return loader;
	}

	@Override
	protected final void loadData() {
        if (getActivity() != null) {
        	// restartLoader drops the previous load and calls onCreateLoader again, so favorites
        	// changed since the last load are included.
        	getActivity().getSupportLoaderManager().restartLoader(this.loaderId, null, this);
        }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The type and id are read from the cursor's current row, and the type also selects the
		// detail fragment through TabRegistry.
		Cursor cursor = this.adapter.getCursor();
		if (cursor != null) {
			int objectType = GoeventUtils.getInt(cursor, "ObjectType");
			int objectId = GoeventUtils.getInt(cursor, "ObjectId");
			
			Bundle arguments = new Bundle();
			arguments.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", objectId);
			arguments.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", objectType);
			
			Intent intent = GoeventUtils.createModalFragmentActivity(
	    			this.getActivity(), 
	    			TabRegistry.fragmentForTab(objectType), 
	    			arguments
		    	);
	    	this.startActivity(intent);
		}
	}
	
	@Override
	public EnhancedListView.Undoable onDismiss(EnhancedListView listView, int position) {
		Cursor cursor = (Cursor)adapter.getItem(position);
		// Positions -1 and getCount() are the before-first and after-last states, where there is
		// no row to read.
		if (cursor.getPosition() != -1 && cursor.getPosition() != cursor.getCount()) {
			int objectType = GoeventUtils.getInt(cursor, "ObjectType");
			int objectId = GoeventUtils.getInt(cursor, "ObjectId");
			String title = GoeventUtils.getString(cursor, "Title");
			
			// The row is hidden and the list redrawn before the favorite is removed and saved, so
			// the swipe takes effect on screen at once.
			adapter.hidePosition(position);
			adapter.notifyDataSetChanged();
			
			FavoritesEditor editor = FavoritesManager.getInstance(this.getActivity().getApplicationContext()).edit();
			editor.removeFavorite(
				title,
				objectType, 
				objectId
			);
			editor.save();
			
			updateViews();
		}
		
		// Returning null offers no undo for the removal.
		return null;
	}

	@Override
	protected final ListCellAdapter createAdapter(Cursor cursor) {
		return new ScheduleAdapter(this, this.getActivity(), cursor, "ObjectId");
	}
	
}
