/*
 * start drives the steps in order, and stops the server only after both captures. show turns the
 * decor view into console lines and a PNG file. print walks the view tree to produce the text
 * part.
 */
package com.allevan.android.goevent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (surefire runs it only when it is named): Robolectric,
 * the host here, builds GoeventApplication from the manifest and starts the launcher
 * GOMainMobileActivity with the stand-in server of stubs/server running and server_base set;
 * this class runs the main looper, prints what the screen shows (visible
 * texts and content descriptions), opens the left menu as its button does, prints again, and
 * saves both screens under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = AppDriver.server();
		GOMainMobileActivity activity = AppDriver.start();
		show(activity.getWindow().getDecorView(), "start");

		activity.findViewById(R.id.leftmenu_button).performClick();
		// Runs the tasks the click posted on the main looper, so the second capture reflects them.
		AppDriver.idle();
		show(activity.getWindow().getDecorView(), "start-menu");
		server.stop();
	}

	private static void show(View root, String name) throws Exception {
		System.out.println("--- " + name);
		print(root);
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; mkdirs creates target when it is missing,
		// and a file of the same name is overwritten.
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getPath());
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Depth-first: a view's own text and description print before its children's, and
		// descriptions are bracketed to tell them apart from texts.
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
