/*
 * Drives the app through Robolectric from the schedule to a show's detail screen, clicks that
 * screen's button item to open the share chooser, and checks the chooser's rows and the activity
 * each row starts. Share targets are ResolveInfo entries that install registers with the shadow
 * package manager for a plain-text ACTION_SEND intent, so the rows depend on what is registered
 * before the app starts.
 */
package com.allevan.android.goevent.goframework.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.facebook.ShareFragment;
import com.allevan.android.goevent.goframework.widget.detail.itemview.GOButtonItemView;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The share chooser of a detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareChooserTest {

	/**
	 * Registers a fake app that answers a plain-text ACTION_SEND. Its activity name is the package
	 * plus ".Share", which the mail assertion below compares with the started component.
	 */
	static void install(String packageName, String label) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Share";
		app.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
	}

	@Test
	public void chooserListsTheInAppFacebookShareAndTheAppsButTheFacebookApp() {
		install("com.example.mail", "Mail");
		// The second fake app uses the package of the Facebook app. The expected labels show that
		// it is left out, while an in-app entry labelled Facebook is listed first.
		install("com.facebook.katana", "Facebook app");
		GOMainMobileActivity activity = AppDriver.start();
		// Before 4:00 the schedule opens on yesterday; Marina Solé plays today.
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 4) {
			((ViewGroup) ((ViewGroup) activity.findViewById(R.id.dates_listview)).getChildAt(0)).getChildAt(1).performClick();
			AppDriver.idle();
		}
		// Finds the show by reading the Title column of each cursor row. Rows that are not cursors
		// are skipped, and every matching row is clicked, not only the first.
		ListView shows = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < shows.getAdapter().getCount(); i++) {
			Object row = shows.getAdapter().getItem(i);
			if (row instanceof Cursor && "Marina Solé".equals(((Cursor) row).getString(((Cursor) row).getColumnIndex("Title")))) {
				shows.performItemClick(null, i, 0);
			}
		}
		AppDriver.idle();
		// Each detail row is built with getView. Only GOButtonItemView rows have their button
		// clicked, and that click is what opens the chooser.
		ListAdapter detail = ((ListView) activity.findViewById(R.id.content_frame).findViewById(android.R.id.list)).getAdapter();
		for (int i = 0; i < detail.getCount(); i++) {
			View item = detail.getView(i, null, null);
			if (item instanceof GOButtonItemView) {
				((Button) item.findViewById(R.id.button)).performClick();
			}
		}

		// Takes the newest dialog, so no other dialog may open between the button click and this
		// line.
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListAdapter targets = chooser.getListView().getAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < targets.getCount(); i++) {
			labels.add(((TextView) targets.getView(i, null, chooser.getListView())).getText().toString());
		}
		assertEquals(Arrays.asList("Facebook", "Mail"), labels);

		// Item 1 is the mail app. The started intent must target its registered activity and carry
		// the show title in EXTRA_TEXT.
		shadowOf(chooser).clickOnItem(1);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.mail.Share", mail.getComponent().getClassName());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Marina Solé"));

		// Item 0 stays in the app. It starts a GOOneFragmentActivity whose class extra names
		// ShareFragment. getNextStartedActivity reads the intents in order, so each click is
		// checked before the next.
		shadowOf(chooser).clickOnItem(0);
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals(GOOneFragmentActivity.class.getName(), facebook.getComponent().getClassName());
		assertEquals(ShareFragment.class, facebook.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
	}
}
