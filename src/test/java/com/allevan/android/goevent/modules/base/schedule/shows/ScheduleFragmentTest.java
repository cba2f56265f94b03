package com.allevan.android.goevent.modules.base.schedule.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.GOTagPickerView;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class ScheduleFragmentTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	private static final List<String> TOMORROW = Arrays.asList("Songwriting Workshop", "Blue Harbour Trio", "Nit de Foc",
			"Marina Solé", "Kilowatt Kids", "Closing Fireworks");

	@Test
	public void showsListsTodaysShowsUnderTheDateStripAndATapOpensTheTappedRow() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "shows");
		View shows = current(activity).getView();

		assertEquals(3, dateCells(shows).getChildCount());
		assertTrue(AppDriver.shows(shows, "Lluna Plena"));
		assertTrue(AppDriver.shows(shows, " 18:00 - 19:15"));
		assertFalse(AppDriver.shows(shows, "The Paper Lanterns"));

		assertTrue(AppDriver.tap(shows, "Lluna Plena"));
		ArtistDetail detail = (ArtistDetail) current(activity);
		assertEquals(9, detail.getGoEventId());
	}

	@Test
	public void anotherDaySortedByVenueOrFilteredByTagListsItsShowsSo() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "shows");
		View shows = current(activity).getView();

		dateCells(shows).getChildAt(2).performClick();
		AppDriver.idle();
		assertEquals(TOMORROW, titles(shows));

		assertTrue(AppDriver.tap(shows, "BY VENUE"));
		assertEquals(Arrays.asList("Marina Solé", "Closing Fireworks", "Nit de Foc", "Kilowatt Kids", "Songwriting Workshop",
				"Blue Harbour Trio"), titles(shows));

		GOTagPickerView picker = (GOTagPickerView) ((ViewGroup) shows.findViewById(R.id.filter_view)).getChildAt(0);
		picker.performClick();
		AppDriver.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppDriver.tap(popup.getContentView(), "HEADLINER"));
		assertEquals(Arrays.asList("Marina Solé"), titles(shows));
	}

	private static android.support.v4.app.Fragment current(GOMainMobileActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static ViewGroup dateCells(View shows) {
		return (ViewGroup) ((ViewGroup) shows.findViewById(R.id.dates_listview)).getChildAt(0);
	}


	/** The shown titles of tomorrow's shows, in list order. */
	private static List<String> titles(View shows) {
		List<String> titles = AppDriver.texts(shows.findViewById(android.R.id.list));
		titles.retainAll(TOMORROW);
		return titles;
	}
}
