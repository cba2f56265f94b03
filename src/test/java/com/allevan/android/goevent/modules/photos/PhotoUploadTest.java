/*
 * Tests the photo album feature end to end. The camera intent is answered by writing a real JPEG
 * to the output path the app chose, and the send form then requires the terms page to be accepted
 * before it checks the title and author. Each test takes the server from AppDriver and a started
 * main activity, and stops the server afterwards. The helpers run in a set order: openAlbum
 * returns the grid whose window holds the capture button, takePhoto returns the send activity, and
 * validate taps that activity's OK and reads back its toast.
 */
package com.allevan.android.goevent.modules.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

	private StandInServer server;
	private GOMainMobileActivity activity;

	@Before
	public void startServer() throws Exception {
		server = AppDriver.server();
		activity = AppDriver.start();
	}

	@After
	public void stopServer() {
		// Runs after every test, failed ones included, so the server never outlives its test.
		server.stop();
	}

	@Test
	public void photoTakenInAnAlbumIsSentWithTitleAndAuthorAfterTheTerms() throws Exception {
		AbsListView grid = openAlbum();
		// Before any upload the album holds one photo, and the count of 2 checked after the upload
		// rests on this.
		assertEquals(1, grid.getCount());
		PhotoSendActivity send = takePhoto(grid);
		View screen = send.getWindow().getDecorView();
		WebView terms = (WebView) screen.findViewById(R.id.web_view);
		// The terms are loaded as HTML data with a base URL rather than from a URL, so the
		// shadow's last loaded data holds their text.
		assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("By sending a photo you allow"));
		// The terms only show once the page reports it finished, and nothing calls the client by
		// itself here, so the test calls onPageFinished on the shadow's client before checking
		// visibility.
		shadowOf(terms).getWebViewClient().onPageFinished(terms, null);
		assertTrue(terms.isShown());
		screen.findViewById(R.id.button_validate).performClick();
		AppDriver.idle();
		assertFalse(terms.isShown());
		assertTrue(AppDriver.shows(screen, "Photo booth"));

		EditText title = (EditText) screen.findViewById(R.id.photo_send_title);
		EditText author = (EditText) screen.findViewById(R.id.photo_send_author_value);
		author.setText("Jo");
		// Only the author is filled, so the empty title makes the form refuse with the
		// missing-fields toast.
		assertEquals("Please fill in the title and the author.", validate(send));
		// new char[201] is all '\0' characters and replace turns each into 'a', giving 201
		// characters, one past the title limit of 200.
		title.setText(new String(new char[201]).replace('\0', 'a'));
		assertEquals("The title may have 200 characters and the author 50 at most.", validate(send));
		title.setText("Our band");
		// 51 characters, one past the author limit of 50, while the title now fits.
		author.setText(new String(new char[51]).replace('\0', 'a'));
		assertEquals("The title may have 200 characters and the author 50 at most.", validate(send));
		// None of the refused attempts closed the form; only the valid one below does.
		assertFalse(send.isFinishing());
		author.setText("Jo");
		validate(send);
		assertTrue(send.isFinishing());
		// The form has finished, and AppDriver.services is called before the album is reopened;
		// the second photo expected in the grid depends on that call.
		AppDriver.services();

		// Leaving for another feature and opening the album again gives a freshly loaded grid.
		AppDriver.open(activity, "shows");
		grid = openAlbum();
		assertEquals(2, grid.getCount());
		// Position 1 is the photo just sent, and its detail page must carry the title and author
		// typed in the form.
		shadowOf(grid).performItemClick(1);
		GOOneFragmentActivity pager = AppDriver.launch(shadowOf(activity).getNextStartedActivity(), GOOneFragmentActivity.class);
		assertTrue(AppDriver.shows(pager.findViewById(R.id.info_container), "Our band"));
		assertTrue(AppDriver.shows(pager.findViewById(R.id.info_container), "Jo"));
	}

	@Test
	public void refusingTheTermsClosesTheForm() throws Exception {
		PhotoSendActivity send = takePhoto(openAlbum());
		send.findViewById(R.id.button_cancel).performClick();
		assertTrue(send.isFinishing());
		// Every service started during the test is checked, not just the last one, so no send
		// service was started at any point after the cancel.
		for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			assertNotEquals(PhotoSendService.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void photoTakenWhileTheAppWasStoppedGoesToTheForm() throws Exception {
		// Built through its own controller rather than AppDriver.start, because this activity must
		// be paused, stopped, saved and destroyed step by step.
		ActivityController<GOMainMobileActivity> app = Robolectric.buildActivity(GOMainMobileActivity.class).setup();
		activity = app.get();
		openAlbum().getRootView().findViewById(R.id.action_bar_export).performClick();
		// The capture request is kept before the activity dies, since its request code and output
		// URI are needed after the activity is rebuilt.
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		// While the camera app is open, the system ends the app and later starts it from its saved state.
		Bundle saved = new Bundle();
		// Pause, stop, save, then destroy follows the real lifecycle, so the Bundle holds whatever
		// the activity wrote in onSaveInstanceState.
		app.pause().stop().saveInstanceState(saved).destroy();
		activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup(saved).get();
		AppDriver.idle();
		// The result reaches the new activity under the old request code, with null data because
		// the camera writes to the output URI instead of returning the image.
		shadowOf(activity).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
		// The path the form receives must equal the output path chosen before the activity was
		// destroyed, which holds only if that path survives in the saved Bundle.
		assertEquals(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(),
				shadowOf(activity).getNextStartedActivity().getStringExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH"));
	}

	/** Takes a photo from the album's toolbar; the camera app writes it and answers OK. */
	private PhotoSendActivity takePhoto(AbsListView grid) throws Exception {
		grid.getRootView().findViewById(R.id.action_bar_export).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A black 64 by 48 JPEG is written at the output path, so the form opens on a file that
		// exists and decodes.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		// The result is matched to the pending request by its intent, so the test needs no request
		// code here.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		AppDriver.idle();
		return AppDriver.launch(shadowOf(activity).getNextStartedActivity(), PhotoSendActivity.class);
	}

	/** Taps the form's OK; returns the toast it shows, or null. */
	private static String validate(PhotoSendActivity send) {
		// Cleared first so that a toast from an earlier tap is never returned; a null result means
		// the form accepted the input.
		ShadowToast.reset();
		send.findViewById(R.id.photo_send_validate).performClick();
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	/** Opens the first album (photo booth, which takes uploads) from the albums feature. */
	private AbsListView openAlbum() throws Exception {
		AppDriver.open(activity, "albums");
		AppDriver.services();
		View root = activity.getWindow().getDecorView();
		// Position 0 is the first album in the list.
		shadowOf((ListView) root.findViewById(android.R.id.list)).performItemClick(0);
		AppDriver.idle();
		AppDriver.services();
		return (AbsListView) root.findViewById(R.id.photos_gridview);
	}
}
