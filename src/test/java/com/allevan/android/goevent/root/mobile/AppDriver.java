/*
 * Test helper that plays the host's part in the Robolectric tests. server() and newProcess()
 * prepare a run, and start() and launch() build activities. idle() drains the main looper and
 * waits for the background executors, and services() runs whatever the app started. The view
 * helpers walk the tree and look only at shown views. Nearly every action ends in idle(), so
 * callers read the screen after posted work and layout have run. The tests call newProcess before
 * the application exists, and server() before start(), because server() writes the base URL into
 * preferences.
 */
package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.android.cruilla.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * What the host does in the tests: starts the launcher as Android would, runs the main looper,
 * opens a feature through the left menu's own click listener, and reads what the screen shows.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the stand-in server on a free port and points the app's server_base at it. */
	public static StandInServer server() throws IOException {
		// Port 0 lets the server take any free port, and getBaseUrl reports the one it took.
		// commit writes synchronously, so the value is stored before this method returns.
		StandInServer server = StandInServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("goevent", Context.MODE_PRIVATE).edit()
				.putString("server_base", server.getBaseUrl()).commit();
		return server;
	}


	/** The same for the app's singletons and the Facebook session, as a new process starts. */
	public static void newProcess() throws IllegalAccessException {
		// Only these classes are reset, so a singleton in any other class keeps its instance, and
		// its old context, across tests.
		newProcess(com.allevan.android.goevent.goframework.db.DatabaseHelper.class,
				com.allevan.android.goevent.goframework.data.SyncManager.class,
				com.allevan.android.goevent.goframework.data.FavoritesManager.class,
				com.allevan.android.goevent.goframework.data.AlertScheduler.class,
				com.allevan.android.goevent.goframework.facebook.FacebookSessionManager.class, com.facebook.Session.class);
	}

	/**
	 * Drops the singletons that the given classes keep in static fields of their own type, as a
	 * new process of the app starts without them: Robolectric keeps static fields from one test
	 * to the next, with the contexts of the earlier tests' applications. Call it before the
	 * application is built (a test class with {@code @LazyApplication(LazyLoad.ON)}).
	 */
	public static void newProcess(Class<?>... singletonClasses) throws IllegalAccessException {
		for (Class<?> type : singletonClasses) {
			for (java.lang.reflect.Field field : type.getDeclaredFields()) {
				// Only fields whose declared type is exactly the class are cleared. A singleton
				// kept in a field of an interface or subclass type survives.
				if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					// The null receiver is allowed because the field is static. A static final
					// field would make this set throw IllegalAccessException even after
					// setAccessible.
					field.set(null, null);
				}
			}
		}
	}


	/** Creates, starts and resumes the launcher activity, then runs the main looper. */
	public static GOMainMobileActivity start() {
		// setup() drives create, start, postCreate, resume and visible, so the activity is on
		// screen when idle() runs.
		GOMainMobileActivity activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Runs what the main looper has, and what comes due within two seconds. */
	public static void idle() {
		idle(2);
	}

	/**
	 * Also waits (up to 5 s) for the loaders and AsyncTasks, which run on real background threads,
	 * and runs what they post back and the layout that follows: done once nothing has run for
	 * three checks in a row (a task handed to a pool thread is not counted active at once).
	 */
	public static void idle(int seconds) {
		org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
		// idleFor moves the shadow clock forward and runs what comes due. With idle(2), a message
		// posted with a 1500 ms delay runs, but one posted with 3000 ms does not.
		main.idleFor(Duration.ofSeconds(seconds));
		// The loaders' executor is the static THREAD_POOL_EXECUTOR of the support library's
		// ModernAsyncTask, loaded by class name and read by reflection.
		Object loaders = org.robolectric.util.ReflectionHelpers.getStaticField(
				org.robolectric.util.ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(), "android.support.v4.content.ModernAsyncTask"),
				"THREAD_POOL_EXECUTOR");
		// Each round sleeps 10 ms of real time, so 500 rounds bound the wait near 5 s. quiet
		// resets on any sign of work. For example, busy, idle, idle, idle ends the loop after the
		// fourth round.
		for (int i = 0, quiet = 0; i < 500 && quiet < 3; i++) {
			boolean busy = busy(android.os.AsyncTask.THREAD_POOL_EXECUTOR) || busy(loaders) || !main.isIdle()
					|| org.robolectric.util.ReflectionHelpers.getField(android.os.AsyncTask.SERIAL_EXECUTOR, "mActive") != null;
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The interrupt flag is set again, so the caller still sees the interruption once
				// the wait is abandoned.
				Thread.currentThread().interrupt();
				return;
			}
			// Shadow time moves 50 ms per round, so delayed posts from the finished work also come
			// due.
			main.idleFor(Duration.ofMillis(50));
		}
	}

	private static boolean busy(Object executor) {
		// Both executors passed in are cast to ThreadPoolExecutor; any other type throws
		// ClassCastException. A task still in the queue counts as busy before a thread takes it.
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) executor;
		return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
	}

	/**
	 * Opens a feature key as a tap on a left-menu button with that key does. Returns the activity
	 * the feature started, or null where it opened a fragment in the launcher.
	 */
	public static Intent open(GOMainMobileActivity activity, String featureKey) {
		// A throwaway view carrying the key as its tag gives the listener what a real button tap
		// gives, without opening the menu.
		View button = new View(activity);
		button.setTag(featureKey);
		new FeatureClickListener(activity.leftMenuFragment).onClick(button);
		idle();
		// getNextStartedActivity removes the intent it returns, so a later call sees only later
		// starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Connects the app's service bindings as the host does once the service is up: a created
	 * instance of the service hands its binder to the connections the app has bound.
	 */
	public static void bind(Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName name = new ComponentName(app, type);
		// A new instance of the service is created only to obtain its binder.
		IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent(app, type));
		// Registering the binder serves bindService calls made after this one, and the loop below
		// serves the connections already bound.
		shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			connection.onServiceConnected(name, binder);
		}
	}

	/**
	 * Runs the services the app started, as the host would: an IntentService's work runs here to
	 * its end, then what it posted to the main looper.
	 */
	public static void services() throws Exception {
		services(2);
	}

	/** The same, running after each service only what comes due within the given seconds. */
	public static void services(int seconds) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Each call removes the intent it returns, so the loop also runs services that earlier
		// services started, until none remain.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			ServiceController<? extends Service> service = Robolectric.buildService(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
			if (service.get() instanceof IntentService) {
				// onHandleIntent is protected, so it is called by reflection on the test thread.
				// The service is then destroyed, as it would be once its work is done.
				Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
				work.setAccessible(true);
				work.invoke(service.get(), intent);
				service.destroy();
			} else {
				// Flags 0 and start id 1 are passed to onStartCommand.
				service.startCommand(0, 1);
			}
			// Idling after each service lets its posted results land before the next service runs.
			idle(seconds);
		}
	}

	/**
	 * A finger pulls the view down from near its top, 60% of its height, as the host delivers a
	 * touch: to the window, which hands it down to the view under the finger.
	 */
	public static void pull(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// For a 200x300 view at (0,100) in its window: x = 100, y = 105, and to = 105 + 180 = 285.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + 5, to = y + view.getHeight() * 0.6f;
		long t = android.os.SystemClock.uptimeMillis();
		View window = view.getRootView();
		// Events go in at the root view, so every parent on the way can intercept them as it would
		// on a device.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
	}

	/** Moves every show by the given days ("-5 day"), as a schedule update would. */
	public static void moveShows(String days) {
		// SQLite's date() applies the modifier, such as '-5 day', and returns only the YYYY-MM-DD
		// part. Any time held in these columns is dropped.
		com.allevan.android.goevent.goframework.db.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL(
				"UPDATE Shows SET ref_date = date(ref_date, ?), date_start = date(date_start, ?), date_end = date(date_end, ?)",
				new Object[] {days, days, days});
	}

	/** Starts the activity an intent names, as the host would. */
	public static <T extends Activity> T launch(Intent intent, Class<T> type) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The fragment the launcher shows in its content frame. */
	public static android.support.v4.app.Fragment current(GOMainMobileActivity activity) {
		return activity.getCurrentFragment();
	}

	/** The first view of the type under view, itself included, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		// Depth-first and pre-order. Unlike texts(), hidden views count.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Of the given titles, those that the screen's list shows, in the order shown. */
	public static List<String> listed(View screen, List<String> titles) {
		List<String> shown = texts(screen.findViewById(android.R.id.list));
		// retainAll keeps the shown order and duplicates. Shown [A, x, B, A] with titles [A, B]
		// gives [A, B, A].
		shown.retainAll(titles);
		return shown;
	}

	/** The text of the latest toast, or null where none was shown. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The text is read from the toast's own view by the R.id.text id.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	/**
	 * Whether the text shows under root within ten seconds: loaders and tasks query the database
	 * on background threads, and their results reach the main looper only when they are done.
	 */
	public static boolean showsSoon(View root, String text) throws InterruptedException {
		// The sleeps add up to ten seconds. Each idle() can itself wait up to 5 s more, so the
		// total time can be longer.
		for (int i = 0; i < 100 && !shows(root, text); i++) {
			Thread.sleep(100);
			idle();
		}
		// Checked once more, so a text that appeared during the last idle still counts.
		return shows(root, text);
	}

	/** The texts of the shown text views under root, in tree order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	/** Whether a shown text view under root holds the text. */
	public static boolean shows(View root, String text) {
		for (String shown : texts(root)) {
			// Substring match: "Stage" is found in "Main Stage". tap() needs an exact match for
			// buttons.
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Taps what shows the text under root, as a user does: a clickable text view (button, sorter)
	 * holding exactly the text, else the first row of a list or grid showing it. False when none.
	 */
	public static boolean tap(View root, String text) {
		View button = button(root, text);
		if (button != null) {
			button.performClick();
			idle();
			return true;
		}
		return tapRow(root, text);
	}

	private static View button(View view, String text) {
		// The view must be shown, clickable and hold exactly the text. contentEquals compares the
		// CharSequence without converting it.
		if (view instanceof TextView && view.isShown() && view.isClickable() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean tapRow(View root, String text) {
		// Only shown adapter views are searched. Rows scrolled out have no child view and can't be
		// tapped, and no adapter view is searched inside a row.
		if (root instanceof android.widget.AdapterView && root.isShown()) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (shows(list.getChildAt(i), text)) {
					// Child indexes count from the first visible row. The third child with first
					// visible position 10 is position 12.
					int position = list.getFirstVisiblePosition() + i;
					list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
					idle();
					return true;
				}
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tapRow(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is hidden, and then the whole subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped, so every entry is non-empty.
		if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
