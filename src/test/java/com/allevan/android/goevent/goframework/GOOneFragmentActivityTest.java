/*
 * Follows a search result to a detail screen. A search intent launches SearchActivity, and
 * clicking the first result must start GOOneFragmentActivity. That activity is launched from the
 * recorded intent and must hold an ArtistDetail that shows the artist. Clicking the first child of
 * its action bar's custom view must then finish it.
 */
package com.allevan.android.goevent.goframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.base.schedule.SearchActivity;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.root.mobile.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The modal host of the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class GOOneFragmentActivityTest {

	@Test
	public void searchResultOpensTheDetailAsAModalScreenThatCloses() {
		// The search the shows list asks for, as the host starts it with the typed query.
		Bundle appData = new Bundle();
		appData.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1282);
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Marina")
				.putExtra(SearchManager.APP_DATA, appData);
		// The started main activity serves only as the context for the explicit target class.
		search.setClass(AppDriver.start(), SearchActivity.class);
		SearchActivity results = AppDriver.launch(search, SearchActivity.class);
		ListView list = (ListView) results.findViewById(android.R.id.list);
		// Clicks position 0 with id 0 and no view, as a tap on the first result would.
		list.performItemClick(null, 0, 0);

		// Robolectric records started intents instead of launching them, so the test launches the
		// recorded one itself.
		Intent modal = shadowOf(results).getNextStartedActivity();
		assertEquals(GOOneFragmentActivity.class.getName(), modal.getComponent().getClassName());
		GOOneFragmentActivity detail = AppDriver.launch(modal, GOOneFragmentActivity.class);
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ArtistDetail);
		assertTrue(AppDriver.shows(detail.findViewById(R.id.fragment), "Marina Solé"));

		// Checked first so the finishing can only come from the click.
		assertFalse(detail.isFinishing());
		((ViewGroup) detail.getSupportActionBar().getCustomView()).getChildAt(0).performClick();
		assertTrue(detail.isFinishing());
	}
}
