/*
 * Covers the favourites screen. A favourite added through FavoritesManager shows in the myfestival
 * list, a tap opens its artist detail, and a swipe removes it and queues an action for the server.
 * The second test logs in, syncs, wipes the local favourites and queued actions, and syncs again
 * to bring them back from the server. The tall screen qualifier lets all rows be laid out, so tap
 * and swipe can reach them.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.data.FavoritesEditor;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.provider.ActionsContract;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/** The user's favourites: the myfestival list, its swipe that removes one, and their sync with the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp")
public class MyFestivalTest {

	private StandInServer server;
	private Application app;

	@Before
	public void newProcess() throws Exception {
		// The singletons are dropped before the lazy application is first built.
		AppDriver.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		// Only the second test starts a server, so this can be null.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void myFestivalListsTheFavouritesOpensOneAndASwipeRemovesIt() {
		GOMainMobileActivity activity = AppDriver.start();
		// The last number of a favourite is the id the detail intent must carry as GOEVENT_ID.
		FavoritesManager.getInstance(app).edit().addFavorite("Kilowatt Kids", 2, 3).addFavorite("Opening Parade", 0, 1).save();
		AppDriver.open(activity, "myfestival");
		View list = activity.findViewById(android.R.id.list);
		assertTrue(AppDriver.shows(list, "Kilowatt Kids"));
		assertTrue(AppDriver.shows(list, "Opening Parade"));
		assertFalse(AppDriver.shows(list, "Marina Solé"));

		assertTrue(AppDriver.tap(list, "Kilowatt Kids"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArtistDetail.class, detail.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		assertEquals(3, detail.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));

		// A row can be swiped only while it is laid out, and the tall screen ensures that.
		swipe(list, "Opening Parade");
		assertFalse(AppDriver.shows(list, "Opening Parade"));
		assertTrue(AppDriver.shows(list, "Kilowatt Kids"));
		// After the removal, the "events" preference must hold the empty string; a missing key
		// would read as the null default. A pending action must be queued for the next sync.
		assertEquals("", app.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("events", null));
		assertTrue(AccountManager.getInstance(app).hasPendingActions());
	}

	@Test
	public void loggingInSyncsTheFavouritesWithTheServerAndTheListCallBringsThemBack() throws Exception {
		server = AppDriver.server();
		GOMainMobileActivity activity = AppDriver.start();
		FavoritesManager.getInstance(app).edit().addFavorite("Kilowatt Kids", 2, 3).save();
		AppDriver.open(activity, "myfestival");
		// What the app started so far (schedule update, audio, the first sync while logged out).
		AppDriver.services();
		assertTrue(activity.findViewById(R.id.facebook_login_button).isShown());
		activity.findViewById(R.id.facebook_login_button).performClick();
		AppDriver.idle();
		AppDriver.services();
		// A positive upid and no pending actions show that login and its sync ran in the services
		// above.
		assertTrue(AccountManager.getInstance(app).getUpid() > 0);
		assertFalse(AccountManager.getInstance(app).hasPendingActions());

		// Lost on this device: only the server still holds the favourite.
		FavoritesEditor editor = FavoritesManager.getInstance(app).edit();
		editor.clear();
		editor.save();
		// Deleting every row of the actions provider drops the queued actions too, so only the
		// server can bring the favourite back.
		app.getContentResolver().delete(ActionsContract.CONTENT_URI, null, null);
		assertFalse(FavoritesManager.getInstance(app).isFavorite(2, 3));

		// The sync is only requested here, and the services call below runs it.
		AccountManager.getInstance(app).requestSyncIfDue(true);
		AppDriver.services();
		assertTrue(FavoritesManager.getInstance(app).isFavorite(2, 3));
		// Leaving and reopening the feature rebuilds the list from the stored favourites.
		AppDriver.open(activity, "shows");
		AppDriver.open(activity, "myfestival");
		assertTrue(AppDriver.shows(activity.findViewById(android.R.id.list), "Kilowatt Kids"));
	}

	/** A finger drawn across the row showing the text, past half its width. */
	private static void swipe(View list, String text) {
		android.widget.ListView rows = (android.widget.ListView) list;
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (AppDriver.shows(row, text)) {
				// getTop is relative to the list, so y is the row's middle in the list's
				// coordinates.
				float y = row.getTop() + row.getHeight() / 2f;
				long now = SystemClock.uptimeMillis();
				rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
				rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
				// x moves from 10 to the row width minus 10. For a 720 px row, that ends at 710,
				// past half its width.
				rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, row.getWidth() - 10, y, 0));
				rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, row.getWidth() - 10, y, 0));
				AppDriver.idle();
				return;
			}
		}
		// Fails when no shown row holds the text.
		throw new AssertionError("no row " + text);
	}
}
