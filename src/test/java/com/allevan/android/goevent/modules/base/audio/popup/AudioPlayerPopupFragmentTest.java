/*
 * These Robolectric tests start radio playback from the main activity through AppDriver, then
 * check the popups that appear around it. Each test begins with startRadio, so a radio is already
 * playing when the popups are examined. Expected texts are looked up by id through TextManager
 * rather than written as literals, so the assertions follow the app's text table.
 */
package com.allevan.android.goevent.modules.base.audio.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioService;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerPopupFragmentTest {

	/**
	 * Starts the main activity and binds GOAudioService before tapping the bottom player's play
	 * button. It then idles the looper, so playback has begun before the caller looks at any
	 * popup.
	 */
	private static GOMainMobileActivity startRadio() {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.bind(GOAudioService.class);
		activity.findViewById(R.id.bottom_player).findViewById(R.id.audioplayer_current_track_zone_player_button).performClick();
		AppDriver.idle();
		return activity;
	}

	/** The action bar's radio item shows the player popup; its footer opens the full player on the playing radio. */
	@Test
	public void radioItemOpensPopupAndFullPlayer() {
		GOMainMobileActivity activity = startRadio();
		// The action bar gives the item's view the item's id too; the tap lands on the image inside.
		((ViewGroup) activity.findViewById(R.id.action_bar_app_radio)).getChildAt(0).performClick();
		AppDriver.idle();
		View popup = activity.findViewById(R.id.popup_frame);
		assertTrue(AppDriver.shows(popup, "North Wind"));

		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches views by their text, so the footer button is found by text
		// 50300 and not by an id. If no view carries that text, get(0) throws and the test fails.
		popup.findViewsWithText(found, TextManager.getInstance(activity).getText(50300), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// The footer click only records the started intent. Launching that intent by hand through
		// AppDriver.launch builds the full player screen, so its title can be checked.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		GOBlurModalOneFragmentActivity player = AppDriver.launch(intent, GOBlurModalOneFragmentActivity.class);
		assertTrue(AppDriver.shows(player.findViewById(R.id.audioplayer_current_track_zone_title), "North Wind"));
	}

	/** After 30 s of radio without a Deezer session the Deezer popup shows, once. */
	@Test
	public void deezerPopupAfterThirtySecondsOfRadio() {
		GOMainMobileActivity activity = startRadio();
		// Advances 31 seconds, one more than the 30 s threshold, so the timed popup has had time
		// to fire.
		AppDriver.idle(31);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(AppDriver.shows(popup.getContentView(), TextManager.getInstance(activity).getText(110009)));
		// The shown flag must be set in the "goevent" preferences as soon as the popup appears.
		assertTrue(activity.getSharedPreferences("goevent", 0).getBoolean(PreferenceKeys.getDeezerPopupShownKey(), false));
		popup.dismiss();
		// After the popup is dismissed, another 31 s pass. The latest popup must still be the same
		// object, which proves no second popup was created.
		AppDriver.idle(31);
		assertEquals(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	/** Logging in from the Deezer popup with a free account, without the Deezer app, shows the first-login dialog. */
	@Test
	public void deezerPopupLoginWithAFreeAccountShowsTheFirstLoginDialog() {
		GOMainMobileActivity activity = startRadio();
		AppDriver.idle(31);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Clicking the popup's content view acts as the login tap. After idling, the popup must be
		// closed and the latest dialog must show text 110011.
		popup.getContentView().performClick();
		AppDriver.idle();
		assertFalse(popup.isShowing());
		assertTrue(AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				TextManager.getInstance(activity).getText(110011)));
	}
}
