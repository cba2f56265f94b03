/*
 * Tests the info feature: its list of entries, opening a page as HTML, opening the version page,
 * starting the settings activity, and opening a page directly by its key. After each back press
 * the list view is looked up again, because returning rebuilds it. page reads the HTML last loaded
 * into the web view of the fragment in content_frame.
 */
package com.allevan.android.goevent.modules.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InfoPagesTest {

	@Test
	public void infoListOpensPagesCreditsAndSettings() throws Exception {
		AppDriver.newProcess();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "infos");
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Shown texts in order, including the group labels Festival and App as well as the
		// entries.
		assertEquals(Arrays.asList("Festival", "Getting there", "Tickets and prices", "Festival rules", "App", "Credits", "Settings"),
				AppDriver.texts(list));

		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		AppDriver.idle();
		// Position 0 opens the first info page, whose text includes travel directions.
		assertTrue(page(activity).contains("Take the metro to the sea"));

		activity.onBackPressed();
		AppDriver.idle();
		list = (ListView) activity.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
		AppDriver.idle();
		// The version page must give a version number and, in brackets, a date as four digits, two
		// digits and two digits joined by dashes; (?s) lets the dots run across line breaks.
		assertTrue(page(activity).matches("(?s).*<h1>Sea Breeze Festival</h1><p>Version 1\\.0 \\(\\d{4}-\\d\\d-\\d\\d\\).*"));

		activity.onBackPressed();
		AppDriver.idle();
		list = (ListView) activity.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
		// Settings start an activity of their own instead of replacing the fragment.
		assertEquals(SettingsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Opens an HTML page directly by its key, without going through the list.
		AppDriver.open(activity, "html/2003");
		assertTrue(page(activity).contains("No glass on the grounds"));
	}

	private static String page(GOMainMobileActivity activity) {
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return shadowOf((WebView) shown.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
	}
}
