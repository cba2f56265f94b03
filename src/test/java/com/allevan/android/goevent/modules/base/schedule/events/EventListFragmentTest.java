package com.allevan.android.goevent.modules.base.schedule.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.allevan.android.cruilla.R;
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

	private static final List<String> EVENTS = Arrays.asList("Closing Fireworks", "Opening Parade", "Songwriting Workshop", "Vinyl Market");

	@Test
	public void eventsListsTheEventsSortedAndATapOpensTheEventWithItsArtists() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "events");
		View events = current(activity).getView();
		assertEquals(EVENTS, titles(events));
		assertTrue(AppDriver.tap(events, "HIGHLIGHTS"));
		assertEquals(Arrays.asList("Opening Parade", "Closing Fireworks", "Songwriting Workshop", "Vinyl Market"), titles(events));

		assertTrue(AppDriver.tap(events, "Opening Parade"));
		EventDetailProvider detail = (EventDetailProvider) current(activity);
		assertEquals(1, detail.getGoEventId());
		List<String> texts = AppDriver.texts(detail.getView());
		for (String shown : new String[] {" 18:00 - 19:00", " Pine Stage", "Music and giants through the streets.", "Artists",
				"Nit de Foc", "Lluna Plena", "Share"}) {
			assertTrue(shown, texts.contains(shown));
		}

		assertTrue(AppDriver.tap(detail.getView(), "Lluna Plena"));
		assertEquals(9, ((ArtistDetail) current(activity)).getGoEventId());
	}

	private static android.support.v4.app.Fragment current(GOMainMobileActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}


	private static List<String> titles(View events) {
		List<String> titles = AppDriver.texts(events.findViewById(android.R.id.list));
		titles.retainAll(EVENTS);
		return titles;
	}
}
