package com.allevan.android.goevent.goframework.widget;

import static com.allevan.android.goevent.goframework.widget.GODatePickerViewTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter bar of the shows screen: its sorters and its tag picker. */
@RunWith(RobolectricTestRunner.class)
public class GOFilterBarViewTest {

	@Test
	public void sorterAndTagPickerChangeTheList() {
		GOMainMobileActivity activity = AppDriver.start();
		GOFilterBarView bar = (GOFilterBarView) activity.findViewById(R.id.filter_view);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		TextView byVenue = (TextView) bar.getChildAt(2);
		assertEquals("BY VENUE", byVenue.getText().toString());

		byVenue.performClick();
		AppDriver.idle();
		assertTrue(byVenue.isSelected());
		assertEquals(Typeface.DEFAULT_BOLD, byVenue.getTypeface());
		assertEquals(Arrays.asList("Lluna Plena", "Marina Solé", "Orquestra Mediterrània", "Vinyl Market", "Sofia Ventura",
				"The Quiet Engines", "Blue Harbour Trio", "DJ Tramuntana", "Songwriting Workshop"), titles(list));

		GOTagPickerView picker = (GOTagPickerView) bar.getChildAt(0);
		picker.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView tags = (ListView) popup.getContentView();
		int headliner = 0;
		while (tags.getAdapter().getItem(headliner) == null
				|| !"Headliner".equals(((Tag) tags.getAdapter().getItem(headliner)).title)) {
			headliner++;
		}
		tags.performItemClick(null, headliner, 0);
		AppDriver.idle();
		assertEquals(Arrays.asList("Marina Solé", "Orquestra Mediterrània"), titles(list));
		assertTrue(AppDriver.shows(picker, "HEADLINER"));
	}
}
