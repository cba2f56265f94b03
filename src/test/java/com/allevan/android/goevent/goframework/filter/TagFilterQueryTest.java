package com.allevan.android.goevent.goframework.filter;

import static com.allevan.android.goevent.goframework.widget.GODatePickerViewTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list filtered by a tag. */
@RunWith(RobolectricTestRunner.class)
public class TagFilterQueryTest {

	@Test
	public void artistsFilteredByATagShowOnlyTheArtistsWithThatTag() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "artists");
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(10, titles(list).size());

		((ViewGroup) activity.findViewById(R.id.filter_view)).getChildAt(0).performClick();
		ListView tags = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			if (tags.getAdapter().getItem(i) != null && "Rock".equals(((Tag) tags.getAdapter().getItem(i)).title)) {
				tags.performItemClick(null, i, 0);
			}
		}
		AppDriver.idle();
		assertEquals(Arrays.asList("Nit de Foc", "The Paper Lanterns", "The Quiet Engines"), titles(list));
	}
}
