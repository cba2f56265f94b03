package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		StandInServer server = StandInServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("goevent", Context.MODE_PRIVATE).edit()
				.putString("server_base", server.getBaseUrl()).commit();
		return server;
	}

	/** Creates, starts and resumes the launcher activity, then runs the main looper. */
	public static GOMainMobileActivity start() {
		GOMainMobileActivity activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Runs what the main looper has, and what comes due within two seconds. */
	public static void idle() {
		idle(2);
	}

	public static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Opens a feature key as a tap on a left-menu button with that key does. Returns the activity
	 * the feature started, or null where it opened a fragment in the launcher.
	 */
	public static Intent open(GOMainMobileActivity activity, String featureKey) {
		View button = new View(activity);
		button.setTag(featureKey);
		new FeatureClickListener(activity.leftMenuFragment).onClick(button);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity an intent names, as the host would. */
	public static <T extends Activity> T launch(Intent intent, Class<T> type) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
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
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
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
