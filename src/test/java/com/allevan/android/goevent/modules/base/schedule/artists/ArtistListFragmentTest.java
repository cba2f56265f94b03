/*
 * Drives the artist list screen inside Robolectric through AppDriver. Each test starts the main
 * activity, opens the "artists" section and reads the rendered rows back by their text. The first
 * test checks the default A-to-Z order and a letter header. It then taps one artist into
 * ArtistDetail and follows that screen's website, share and event entries. The second test
 * switches to the highlights order and narrows the list with the tag picker's popup. The
 * 2000dp-high screen qualifier gives the list room to lay out its rows.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.GOTagPickerView;
import com.allevan.android.goevent.modules.base.schedule.events.EventDetailProvider;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class ArtistListFragmentTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/**
	 * Expected titles in A-to-Z order. The same list is also handed to AppDriver.listed as the
	 * titles to look for, so it serves both as the search set and as the expected default order.
	 */
	private static final List<String> ARTISTS = Arrays.asList("Blue Harbour Trio", "DJ Tramuntana", "Kilowatt Kids", "Lluna Plena",
			"Marina Solé", "Nit de Foc", "Orquestra Mediterrània", "Sofia Ventura", "The Paper Lanterns", "The Quiet Engines");

	@Test
	public void artistsListsTheArtistsAtoZAndATapOpensTheArtistWithItsTabs() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "artists");
		View artists = AppDriver.current(activity).getView();
		// listed gives back the titles it finds, in the order the screen shows them. Here they are
		// compared with ARTISTS itself, which asserts that the default order is alphabetical.
		assertEquals(ARTISTS, AppDriver.listed(artists, ARTISTS));
		// A single-letter text on screen is the section header for artists beginning with that
		// letter.
		assertTrue(AppDriver.shows(artists, "N"));

		assertTrue(AppDriver.tap(artists, "Nit de Foc"));
		ArtistDetail detail = (ArtistDetail) AppDriver.current(activity);
		// The tapped artist opens as goEvent id 5.
		assertEquals(5, detail.getGoEventId());
		List<String> texts = AppDriver.texts(detail.getView());
		// Matching uses List.contains, so each string must equal a whole rendered text exactly,
		// including the leading space before the time and the venue.
		for (String shown : new String[] {" 20:00 - 21:30", " Pine Stage", "15 €", "Listen", "Artist on Spotify",
				"Rock sung in Catalan.", "Events", "Opening Parade", "Links", "Official website", "Share"}) {
			assertTrue(shown, texts.contains(shown));
		}

		assertTrue(AppDriver.tap(detail.getView(), "Official website"));
		// The link is not launched; the shadow records the started intent, which is read back
		// here.
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/nitdefoc", link.getDataString());

		assertTrue(AppDriver.tap(detail.getView(), "Share"));
		// Share opens a dialog instead of starting an activity, so the latest dialog is checked.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		assertTrue(AppDriver.tap(detail.getView(), "Opening Parade"));
		// The event entry on the artist's page opens an EventDetailProvider for event id 1.
		assertEquals(1, ((EventDetailProvider) AppDriver.current(activity)).getGoEventId());
	}

	@Test
	public void artistsSortByHighlightsAndFilterByTag() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "artists");
		View artists = AppDriver.current(activity).getView();

		// The tap re-sorts the same list, so the artists View fetched earlier is queried again.
		assertTrue(AppDriver.tap(artists, "HIGHLIGHTS"));
		assertEquals(Arrays.asList("The Paper Lanterns", "Marina Solé", "Orquestra Mediterrània", "Kilowatt Kids", "Nit de Foc",
				"DJ Tramuntana", "Blue Harbour Trio", "Sofia Ventura", "The Quiet Engines", "Lluna Plena"), AppDriver.listed(artists, ARTISTS));

		((GOTagPickerView) ((ViewGroup) artists.findViewById(R.id.filter_view)).getChildAt(0)).performClick();
		AppDriver.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppDriver.tap(popup.getContentView(), "JAZZ"));
		// The tag filter keeps the highlights order chosen before. The orchestra comes ahead of
		// the trio here, which is the reverse of their A-to-Z order.
		assertEquals(Arrays.asList("Orquestra Mediterrània", "Blue Harbour Trio"), AppDriver.listed(artists, ARTISTS));
	}
}
