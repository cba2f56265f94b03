/*
 * Checks the detail screen of an artist opened from the artists list: its header, tag,
 * description, show items with ticket buttons, and share button. Each row view is built straight
 * from the detail list's adapter. Each view is then sorted by its item view class and by the texts
 * found under it.
 */
package com.allevan.android.goevent.goframework.widget.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GOButtonItemView;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GODescriptionItemView;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GODetailHeaderItemView;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GOShowItemView;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GOTagItemView;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An artist's detail screen, opened from the artists list. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

	/** The texts of the text views under view, shown or not. */
	static String text(View view) {
		// Walks the views depth-first: each TextView adds its text and a newline, hidden views
		// included, and a view that is neither a TextView nor a ViewGroup adds an empty string.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	@Test
	public void detailShowsHeaderTagsDescriptionShowsWithTicketsAndShare() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "artists");
		ListView artists = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < artists.getAdapter().getCount(); i++) {
			Object row = artists.getAdapter().getItem(i);
			// Every row whose Title matches is clicked; idle then lets the detail open in the
			// content frame.
			if (row instanceof Cursor && "Nit de Foc".equals(((Cursor) row).getString(((Cursor) row).getColumnIndex("Title")))) {
				artists.performItemClick(null, i, 0);
			}
		}
		AppDriver.idle();

		ListAdapter detail = ((ListView) activity.findViewById(R.id.content_frame).findViewById(android.R.id.list)).getAdapter();
		List<View> items = new ArrayList<View>();
		for (int i = 0; i < detail.getCount(); i++) {
			// Views are built with no recycled view and no parent, so each one is a fresh item
			// view that can be checked by its class.
			items.add(detail.getView(i, null, null));
		}
		assertTrue(items.get(0) instanceof GODetailHeaderItemView);
		assertTrue(text(items.get(0)).contains("Nit de Foc"));
		List<View> tickets = new ArrayList<View>();
		int tags = 0, descriptions = 0, shares = 0;
		// The else-if chain counts each item once, under the first class that matches; a tag or
		// description item without the expected text is not counted at all.
		for (View item : items) {
			if (item instanceof GOTagItemView && text(item).contains("Rock")) {
				tags++;
			} else if (item instanceof GODescriptionItemView && text(item).contains("Rock sung in Catalan.")) {
				descriptions++;
			} else if (item instanceof GOShowItemView) {
				tickets.add(item.findViewById(R.id.tickets));
			} else if (item instanceof GOButtonItemView && text(item).contains("Share")) {
				shares++;
			}
		}
		assertEquals(1, tags);
		assertEquals(1, descriptions);
		assertEquals(1, shares);
		// Two shows: only the one with a ticket link has the button.
		assertEquals(2, tickets.size());
		// Order follows the adapter: the first show has a ticket link and the second has none.
		assertEquals(View.VISIBLE, tickets.get(0).getVisibility());
		assertEquals(View.GONE, tickets.get(1).getVisibility());

		// The visible ticket button opens its link with a plain ACTION_VIEW intent.
		tickets.get(0).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/tickets", view.getDataString());
	}
}
