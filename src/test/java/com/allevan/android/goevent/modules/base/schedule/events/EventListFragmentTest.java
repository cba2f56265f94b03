/*
 * Checks the event list in the "events" section. The default order is alphabetical, and the
 * highlights order is checked next. A tap then opens an event's detail with its times, venue,
 * description and artists, and a tap on one of those artists opens its ArtistDetail.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class EventListFragmentTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	/**
	 * Alphabetical expected order, and also the set of titles listed searches for.
	 */
	private static final List<String> EVENTS = Arrays.asList("Closing Fireworks", "Opening Parade", "Songwriting Workshop", "Vinyl Market");

	@Test
	public void eventsListsTheEventsSortedAndATapOpensTheEventWithItsArtists() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "events");
		View events = AppDriver.current(activity).getView();
		assertEquals(EVENTS, AppDriver.listed(events, EVENTS));
		assertTrue(AppDriver.tap(events, "HIGHLIGHTS"));
		// Highlights moves Opening Parade ahead of Closing Fireworks; the other two keep their
		// alphabetical places.
		assertEquals(Arrays.asList("Opening Parade", "Closing Fireworks", "Songwriting Workshop", "Vinyl Market"), AppDriver.listed(events, EVENTS));

		assertTrue(AppDriver.tap(events, "Opening Parade"));
		EventDetailProvider detail = (EventDetailProvider) AppDriver.current(activity);
		assertEquals(1, detail.getGoEventId());
		List<String> texts = AppDriver.texts(detail.getView());
		// Each string must match a rendered text exactly, including the leading space on the time
		// and venue.
		for (String shown : new String[] {" 18:00 - 19:00", " Pine Stage", "Music and giants through the streets.", "Artists",
				"Nit de Foc", "Lluna Plena", "Share"}) {
			assertTrue(shown, texts.contains(shown));
		}

		assertTrue(AppDriver.tap(detail.getView(), "Lluna Plena"));
		// Artist rows in the event detail open ArtistDetail; this one is id 9.
		assertEquals(9, ((ArtistDetail) AppDriver.current(activity)).getGoEventId());
	}
}
