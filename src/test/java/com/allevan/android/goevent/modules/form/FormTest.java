/*
 * Checks the form feature's web page. Opening the feature loads the form page in the web view. The
 * page's WebViewClient keeps loads of that same page inside the view and hands any other link to
 * the system as an ACTION_VIEW intent. The client's callbacks are called directly because
 * Robolectric's WebView performs no real loading.
 */
package com.allevan.android.goevent.modules.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FormTest {

	@Test
	public void formPageLoadsAndKeepsItsOwnLinks() throws Exception {
		AppDriver.newProcess();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "form");
		WebView page = (WebView) activity.findViewById(R.id.web_view);
		assertEquals("http://www.example.com/festival/form.html", shadowOf(page).getLastLoadedUrl());

		WebViewClient client = shadowOf(page).getWebViewClient();
		// Called by hand because the shadow WebView never finishes a load itself; the page is
		// expected to be shown after this call.
		client.onPageFinished(page, "http://www.example.com/festival/form.html");
		assertTrue(page.isShown());
		// Returning false keeps the load in the web view: the form page with a query string stays
		// inside, while another path returns true and starts an outside viewer.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://www.example.com/festival/form.html?step=2"));
		assertTrue(client.shouldOverrideUrlLoading(page, "http://www.example.com/tickets"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.com/tickets", opened.getDataString());
	}
}
