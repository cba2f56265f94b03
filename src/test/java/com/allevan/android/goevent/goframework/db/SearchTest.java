package com.allevan.android.goevent.goframework.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.modules.base.schedule.SearchActivity;
import com.allevan.android.goevent.root.mobile.AppDriver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The search of the schedule, as the system starts it for the lists' search field. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/** The search type is what the artists (1283) or shows (1282) list hands to startSearch. */
	private static List<String> search(String query, int searchType) {
		Bundle appData = new Bundle();
		appData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", searchType);
		Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra(SearchManager.QUERY, query).putExtra(SearchManager.APP_DATA, appData);
		View screen = AppDriver.launch(intent, SearchActivity.class).getWindow().getDecorView();
		return AppDriver.texts(screen);
	}

	@Test
	public void searchFindsAnArtistByPartOfItsName() {
		List<String> shown = search("lant", 1283);
		assertTrue(shown.toString(), shown.contains("The Paper Lanterns"));
		assertFalse(shown.toString(), shown.contains("Blue Harbour Trio"));
	}

	@Test
	public void searchOfAllTypesFindsEventsAndTellsWhenNothingMatches() {
		assertTrue(search("fire", 1282).contains("Closing Fireworks"));
		assertTrue(search("o'clock", 1282).contains("No results"));
	}
}
