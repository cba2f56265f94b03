/*
 * Checks the schedule database that the first start of the app copies, and what the data managers
 * then read from it. Each test begins from AppDriver.newProcess. The test then reads through
 * ConfigManager, TextManager, TagManager, HomeScreen or ShowDates. Some tests first edit the
 * tables with execSQL on DatabaseHelper's database, so that the next read shows whether an edit
 * was kept or replaced.
 */
package com.allevan.android.goevent.goframework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.model.TimePhase;
import com.allevan.android.goevent.root.mobile.AppDriver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The schedule database copied on the first start, and the managers that read it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScheduleDataTest {

	@Before
	public void newProcess() throws Exception {
		AppDriver.newProcess();
	}

	@Test
	public void firstStartCopiesTheScheduleAndTheManagersReadIt() {
		Application app = RuntimeEnvironment.getApplication();
		// The copy must leave one database file for each of the language indexes 0, 1 and 2; a
		// missing file for any of them fails here.
		for (int language = 0; language < 3; language++) {
			assertTrue(app.getDatabasePath(GoeventUtils.getDatabaseName(language, 6)).exists());
		}
		// Yesterday as a yyyy-MM-dd string: 86400000 ms is one day, and the US locale keeps the
		// digits ASCII whatever the device language is.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals(yesterday, ConfigManager.fromContext(app).getString("general_date_start"));
		// With the start yesterday, today falls inside the event and the phase must be During.
		assertEquals(TimePhase.During, ConfigManager.fromContext(app).getEventPhase());
		assertEquals("Sea Breeze Festival", TextManager.getInstance(app).getText(1));
		assertEquals("Rock", TagManager.getInstance(app).getTag(2, 1).title);
		assertEquals("shows", HomeScreen.getInstance(app).getFeatureForDate(new Date()));
		// getDates with null gives the sample's three show days, and the first must equal
		// yesterday parsed by DatabaseUtils from the same string the config holds.
		List<CalendarDate> days = ShowDates.from(app).getDates(null);
		assertEquals(3, days.size());
		assertEquals(DatabaseUtils.parseDate(yesterday), days.get(0).date);
	}

	/** A device language whose digits are not ASCII (Persian) still finds the schedule assets. */
	@Test
	public void firstStartCopiesTheScheduleUnderADeviceLocaleWithOtherDigits() {
		Locale device = Locale.getDefault();
		// Locale.setDefault is JVM-wide, so the finally block has to restore the device locale or
		// later tests in the run would format numbers with Persian digits.
		Locale.setDefault(new Locale("fa"));
		try {
			assertEquals("Sea Breeze Festival", TextManager.getInstance(RuntimeEnvironment.getApplication()).getText(1));
		} finally {
			Locale.setDefault(device);
		}
	}

	@Test
	public void laterStartsKeepTheCopyUnlessItIsOlder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DatabaseHelper.getInstance(app).getDatabase();
		// Changes the text that getText(1) reads, so the reads after each restart can tell whether
		// the copy was kept or replaced.
		db.execSQL("UPDATE Texts SET value = 'Updated' WHERE foreign_id = 1 AND type = 0");
		// After a new process that reloads DatabaseHelper and SyncManager, a new TextManager still
		// reads the edited value, so a later start keeps the existing copy.
		AppDriver.newProcess(DatabaseHelper.class, SyncManager.class);
		assertEquals("Updated", new TextManager(app).getText(1));

		// Once the stored database version is set to 5, the next start replaces the copy and the
		// shipped text comes back.
		DatabaseHelper.getInstance(app).getDatabase().setVersion(5);
		AppDriver.newProcess(DatabaseHelper.class, SyncManager.class);
		assertEquals("Sea Breeze Festival", new TextManager(app).getText(1));
	}

	@Test
	public void homeFeatureIsTheLastOneDatedBeforeTheDateElseTheDefault() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DatabaseHelper.getInstance(app).getDatabase();
		// Keeps only the undated rows and points them all at venues as the fallback, then adds two
		// dated rows one day apart.
		db.execSQL("DELETE FROM MobileHomeScreen WHERE date_start IS NOT NULL");
		db.execSQL("UPDATE MobileHomeScreen SET feature_url = 'venues'");
		db.execSQL("INSERT INTO MobileHomeScreen (date_start, feature_url) VALUES ('2030-01-01 10:00:00', 'artists'), ('2030-01-02 10:00:00', 'events')");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		HomeScreen home = new HomeScreen(app);
		// Worked cases: at the first row's exact start the fallback still wins, so a dated row
		// applies only strictly after its start; one second later the first row applies; long
		// after both, the latest row dated before the date wins.
		assertEquals("venues", home.getFeatureForDate(format.parse("2030-01-01 10:00:00")));
		assertEquals("artists", home.getFeatureForDate(format.parse("2030-01-01 10:00:01")));
		assertEquals("events", home.getFeatureForDate(format.parse("2031-01-01 00:00:00")));

		// With no undated row left and a date before every dated row, the built-in default
		// discover is returned.
		db.execSQL("DELETE FROM MobileHomeScreen WHERE date_start IS NULL");
		assertEquals("discover", new HomeScreen(app).getFeatureForDate(format.parse("2029-01-01 00:00:00")));
	}
}
