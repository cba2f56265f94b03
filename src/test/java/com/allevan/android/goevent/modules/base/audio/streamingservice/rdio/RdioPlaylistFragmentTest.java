/*
 * Opens the rdio page from the main activity, checks the HTML its WebView loads and checks how a
 * tapped store link is handled. The WebView is found with the view-tree search from
 * SpotifyPlaylistFragmentTest, and the expected texts come from TextManager ids.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.rdio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyPlaylistFragmentTest;
import com.allevan.android.goevent.root.mobile.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RdioPlaylistFragmentTest {

	/** rdio: the page's button, text 101113 filled with text 135, leads to the store; a tapped link goes out as a view intent. */
	@Test
	public void rdioPageWithPlaylistButton() {
		GOBlurModalOneFragmentActivity page = AppDriver.launch(AppDriver.open(AppDriver.start(), "rdio"),
				GOBlurModalOneFragmentActivity.class);
		WebView webView = SpotifyPlaylistFragmentTest.webView(page.getWindow().getDecorView());
		String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		TextManager texts = TextManager.getInstance(page);
		assertTrue(html.contains(texts.getText(101115)));
		// The button's label is text 101113 used as a format string, with text 135 as its
		// argument. The button links to the rdio app's store entry.
		assertTrue(html.contains("href=\"market://details?id=com.rdio.android.ui\">" + String.format(texts.getText(101113), texts.getText(135))));

		// Calls the client's shouldOverrideUrlLoading as a tap on the link would. The page must
		// then start an ACTION_VIEW intent carrying exactly that URL.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.rdio.android.ui");
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.rdio.android.ui", view.getDataString());
	}
}
