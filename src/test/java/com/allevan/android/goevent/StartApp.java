package com.allevan.android.goevent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (surefire runs it only when it is named): Robolectric,
 * the host here, builds GoeventApplication from the manifest and starts the launcher
 * GOMainMobileActivity; this class runs the main looper, prints what the screen shows (visible
 * texts and content descriptions), opens the left menu as its button does, prints again, and
 * saves both screens under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String base = serverBase();
		if (base != null) {
			app.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putString("server_base", base).commit();
		}

		GOMainMobileActivity activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(activity.getWindow().getDecorView(), "start");

		activity.findViewById(R.id.leftmenu_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(activity.getWindow().getDecorView(), "start-menu");
	}

	/**
	 * Hook for area server: start the stand-in server of stubs/server on a free port and return
	 * its base URL (e.g. "http://127.0.0.1:" + port). While this returns null, server_base stays
	 * unset and the app's URLs stay as written.
	 */
	static String serverBase() {
		return null;
	}

	private static void show(View root, String name) throws Exception {
		System.out.println("--- " + name);
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getPath());
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
			System.out.println(((TextView) view).getText());
		}
		if (!TextUtils.isEmpty(view.getContentDescription())) {
			System.out.println("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
