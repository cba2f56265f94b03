/*
 * Lists local Events and/or Artists rows whose title or subtitle contain the search text. onCreate
 * builds the screen only for ACTION_SEARCH intents. It reads the search type from the APP_DATA
 * bundle and runs one of three SQL queries. The resulting cursor feeds a ListCellAdapter keyed on
 * the "Id" column. A click reads Id and ObjectType from the clicked row to open a detail screen,
 * and searchType also picks the metrics view name.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.GoeventIntents;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.widget.EmptyView;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;

import java.util.Locale;

public class SearchActivity extends GOFragmentActivity implements ListView.OnItemClickListener {
	/**
	 * Stays 0 when no APP_DATA bundle is given; 0 matches no case, so no query runs and only the
	 * empty view shows.
	 */
	private int searchType;
	private ListCellAdapter cursorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			setContentView(R.layout.search);

			ListView listView = (ListView) findViewById(android.R.id.list);
			EmptyView emptyView = (EmptyView) findViewById(android.R.id.empty);

			String searchQuery = intent.getStringExtra(SearchManager.QUERY);
			setTitle(searchQuery);

			SQLiteDatabase db = DatabaseHelper.getInstance(this).getDatabase();
			Cursor cursor = null;

			Bundle app_data = getIntent().getBundleExtra(SearchManager.APP_DATA);
			if (app_data != null) {
				searchType = app_data.getInt("com.allevan.android.goevent.extra.SEARCH_TYPE");
			}

			// quotes are doubled so the query text stays inside the SQL string literals
			String escapedQuery = searchQuery == null ? null : searchQuery.replace("'", "''");

			String query = null;
			switch (searchType) {
				// 1282 unions artists (ObjectType 2) and events (ObjectType 0). In the format
				// string each '%%%1$s%%' becomes '%text%', so "rock" yields LIKE '%rock%', a match
				// anywhere in the column.
				case 1282: query = String.format(Locale.US,
						"SELECT Id, Title, Subtitle, PhotoSuffix, ObjectType FROM ( SELECT Artists._id      AS Id, Artists.title     AS Title, Artists.subtitle AS Subtitle, Artists.photo_suffix AS PhotoSuffix, 2 AS ObjectType FROM Artists WHERE Artists.title LIKE '%%%1$s%%' OR Artists.subtitle LIKE '%%%1$s%%' UNION ALL SELECT Events._id      AS Id, Events.title     AS Title, Events.subtitle AS Subtitle, Events.photo_suffix AS PhotoSuffix, 0 AS ObjectType FROM Events WHERE Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%' ) ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC",
						escapedQuery); break;
				case 1283: query = String.format(Locale.US,
						"SELECT Artists._id      AS Id, Artists.title     AS Title, Artists.subtitle AS Subtitle, Artists.photo_suffix AS PhotoSuffix, 2 AS ObjectType FROM Artists WHERE Artists.title LIKE '%%%1$s%%' OR Artists.subtitle LIKE '%%%1$s%%' ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC",
						escapedQuery); break;
				case 1281: query = String.format(Locale.US,
						"SELECT Events._id      AS Id, Events.title     AS Title, Events.subtitle AS Subtitle, Events.photo_suffix AS PhotoSuffix, 0 AS ObjectType FROM Events WHERE Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%' ORDER BY Title COLLATE LOCALIZED, Subtitle COLLATE LOCALIZED ASC",
						escapedQuery); break;
			}
			// An unknown search type leaves query null, so cursor stays null and no adapter is
			// attached.
			if (query != null) {
				cursor = DatabaseUtils.rawQuery(db, query);

			}

			emptyView.setTitle(TextManager.getInstance(this).getText(50704));

			if (cursor != null) {
				// Hands the cursor to the activity, which closes it with the activity's lifecycle.
				startManagingCursor(cursor);
				cursorAdapter = new ListCellAdapter(this, cursor, "Id");
				listView.setAdapter(cursorAdapter);
			}
			listView.setEmptyView(emptyView);
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		// The adapter returns its cursor moved to the clicked position, so the next two reads come
		// from that row.
		Cursor cursor = (Cursor) cursorAdapter.getItem(position);
		int detailId = GoeventUtils.getInt(cursor, "Id");
		int detailType = GoeventUtils.getInt(cursor, "ObjectType");

		Intent intent = GoeventIntents.createDetailIntent(this, detailType, detailId);
		// createDetailIntent can return null, for example for an unhandled type; the click is then
		// ignored.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public String getMetricsViewName() {
			// 1282 and any other value fall through to the combined "show" view name.
			switch(searchType) {
			case 1281: return "/schedule/search/event";
			case 1283: return "/schedule/search/artist";
			default: return "/schedule/search/show";
		}
	}
}
