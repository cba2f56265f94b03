/*
 * Opens the spotify page and checks its WebView content and link handling in three cases: without
 * the spotify app, with it installed, and when no activity can take the link. webView is a
 * depth-first search of the view tree, also used by RdioPlaylistFragmentTest. After the package is
 * installed, the same intent is launched again and the new page's HTML is read.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.spotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SpotifyPlaylistFragmentTest {

	/**
	 * Returns the first WebView found depth-first under view, or null if there is none. The view
	 * itself is checked before its children.
	 */
	public static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		// The instanceof check sits in the loop condition, so for a plain view the loop ends
		// before any cast to ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** spotify: the page's button leads to the store without the app, to the playlist with it; a tapped link goes out as a view intent. */
	@Test
	public void spotifyPageWithPlaylistButton() {
		GOMainMobileActivity activity = AppDriver.start();
		Intent intent = AppDriver.open(activity, "spotify");
		GOBlurModalOneFragmentActivity page = AppDriver.launch(intent, GOBlurModalOneFragmentActivity.class);
		WebView webView = webView(page.getWindow().getDecorView());
		// getLastLoadDataWithBaseURL records the HTML passed to loadDataWithBaseURL. Its data
		// field is the page source checked below.
		String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains(TextManager.getInstance(page).getText(106302)));
		assertTrue(html.contains("href=\"market://details?id=com.spotify.mobile.android.ui\""));

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.spotify.mobile.android.ui");
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.spotify.mobile.android.ui", view.getDataString());

		PackageInfo spotify = new PackageInfo();
		spotify.packageName = "com.spotify.mobile.android.ui";
		// installPackage makes the app appear installed to the shadow package manager. The page is
		// launched again because the first launch already built its HTML.
		shadowOf(page.getPackageManager()).installPackage(spotify);
		page = AppDriver.launch(intent, GOBlurModalOneFragmentActivity.class);
		html = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
		// With the app present, the button links to the playlist URL instead of the store.
		assertTrue(html.contains("href=\"http://www.deezer.com/playlist/1000002\""));
	}

	/** spotify: on a device where no app opens the store link, a tap on the button leaves the page open. */
	@Test
	public void buttonWithNoAppForTheLinkKeepsThePage() {
		GOBlurModalOneFragmentActivity page = AppDriver.launch(AppDriver.open(AppDriver.start(), "spotify"),
				GOBlurModalOneFragmentActivity.class);
		// checkActivities(true) makes starting an activity throw ActivityNotFoundException
		// whenever no activity resolves the intent.
		shadowOf(page.getApplication()).checkActivities(true);
		WebView webView = webView(page.getWindow().getDecorView());
		// Even when the start fails, the client must still report the URL as handled, and the page
		// must not finish.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.spotify.mobile.android.ui"));
		assertFalse(page.isFinishing());
	}
}
