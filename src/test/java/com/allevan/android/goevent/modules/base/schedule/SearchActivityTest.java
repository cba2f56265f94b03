/*
 * Tests search from the shows and artists lists through SearchActivity. A SearchManager shadow
 * records the app data bundle the app passes to startSearch. search then builds the ACTION_SEARCH
 * intent a device would send, with the query and that bundle, and launches SearchActivity.
 * Searching from shows lists both artists and events, while searching from artists lists artists
 * only.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp", shadows = SearchActivityTest.SearchBox.class)
public class SearchActivityTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/** The host's search box: keeps what the app asks it to search with. */
	@Implements(SearchManager.class)
	public static class SearchBox {
		/**
		 * The field is static, so it holds the bundle from the most recent startSearch call.
		 * search reads it, which means a list's Search row must be tapped before search is called.
		 */
		static Bundle appData;

		@Implementation
		protected void startSearch(String initialQuery, boolean selectInitialQuery, ComponentName launchActivity, Bundle appSearchData,
				boolean globalSearch) {
			// Only the app data is kept; the query and the other arguments are dropped.
			appData = appSearchData;
		}
	}

	@Test
	public void theSearchRowOfShowsSearchesArtistsAndEventsAndATapOpensTheDetail() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "shows");
		assertTrue(AppDriver.tap(activity.findViewById(android.R.id.list), "Search"));
		// Tapping the Search row of the shows list calls startSearch with SEARCH_TYPE 1282 in the
		// app data.
		assertEquals(1282, SearchBox.appData.getInt("com.allevan.android.goevent.extra.SEARCH_TYPE"));

		SearchActivity search = search("mar");
		View results = search.findViewById(android.R.id.list);
		assertTrue(AppDriver.shows(results, "Marina Solé"));
		assertTrue(AppDriver.shows(results, "Vinyl Market"));
		// A title that does not contain "mar" is left out of the results.
		assertFalse(AppDriver.shows(results, "Lluna Plena"));

		assertTrue(AppDriver.tap(results, "Marina Solé"));
		Intent detail = shadowOf(search).getNextStartedActivity();
		// Tapping a result starts an activity whose EXTRA_CLASS is ArtistDetail and whose
		// EXTRA_ARGS carry goevent id 2.
		assertEquals(ArtistDetail.class, detail.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		assertEquals(2, detail.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
	}

	@Test
	public void artistSearchesListArtistsOnlyAndNoMatchOrNoQueryShowsTheEmptyText() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "artists");
		assertTrue(AppDriver.tap(activity.findViewById(android.R.id.list), "Search"));
		View results = search("mar").findViewById(android.R.id.list);
		assertTrue(AppDriver.shows(results, "Marina Solé"));
		assertFalse(AppDriver.shows(results, "Vinyl Market"));

		// A query with no match, a query with an apostrophe and a null query must each show the
		// "No results" empty view and hide the list.
		for (String query : new String[] {"zzz", "l'o", null}) {
			SearchActivity search = search(query);
			assertTrue(AppDriver.shows(search.findViewById(android.R.id.empty), "No results"));
			assertFalse(search.findViewById(android.R.id.list).isShown());
		}
	}

	/** What the host does with a query typed in the search box: starts the searchable activity. */
	private static SearchActivity search(String query) {
		// With a null query, putExtra stores a null string under SearchManager.QUERY.
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query).putExtra(SearchManager.APP_DATA, SearchBox.appData);
		return AppDriver.launch(intent, SearchActivity.class);
	}
}
