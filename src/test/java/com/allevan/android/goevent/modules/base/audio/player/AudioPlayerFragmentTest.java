package com.allevan.android.goevent.modules.base.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioService;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.data.AudioController;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudService;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerFragmentTest {

	/** deezerplaylist: the list comes through DeezerService, plays from a tapped row, pauses, resumes and shares. */
	@Test
	public void deezerPlaylistLoadsPlaysPausesAndShares() throws Exception {
		GOBlurModalOneFragmentActivity player = openPlayer("deezerplaylist");
		AppDriver.services();
		View root = player.getWindow().getDecorView();
		ListView list = (ListView) root.findViewById(android.R.id.list);
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(AppDriver.shows(list, "Paper Skies"));
		assertEquals("Harbour Lights", AudioController.getCurrentTrack().getTitle());
		// The modal's close button covers none of the player's buttons.
		Rect close = new Rect();
		Rect button = new Rect();
		root.findViewById(R.id.close).getGlobalVisibleRect(close);
		root.findViewById(R.id.audioplayer_current_track_zone_player_button).getGlobalVisibleRect(button);
		assertFalse(Rect.intersects(close, button));

		list.performItemClick(list.getChildAt(2), 2, 2);
		AppDriver.idle();
		assertEquals("Voltage Garden", AudioController.getCurrentTrack().getTitle());
		assertTrue(AppDriver.shows(root.findViewById(R.id.audioplayer_current_track_zone_title), "Voltage Garden"));

		// The player button pauses the track and resumes it.
		assertTrue(AudioController.isPlayingState());
		root.findViewById(R.id.audioplayer_current_track_zone_player_button).performClick();
		AppDriver.idle();
		assertFalse(AudioController.isPlayingState());
		root.findViewById(R.id.audioplayer_current_track_zone_player_button).performClick();
		AppDriver.idle();
		assertTrue(AudioController.isPlayingState());
		assertEquals("Voltage Garden", AudioController.getCurrentTrack().getTitle());

		root.findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing).performClick();
		Intent share = shadowOf(player).getNextStartedActivity();
		assertTrue(share.getExtras().toString(), share.getExtras().toString().contains("Voltage Garden"));
	}

	/** deezerradio: the big zone shows the title of the radio's live track; sharing the radio shares its link. */
	@Test
	public void deezerRadioShowsLiveTitle() {
		GOBlurModalOneFragmentActivity player = openPlayer("deezerradio");
		View root = player.getWindow().getDecorView();
		assertTrue(AppDriver.shows(root.findViewById(R.id.audioplayer_current_track_zone_title), "North Wind"));
		assertTrue(AppDriver.shows(root, "DJ Tramuntana"));

		root.findViewById(R.id.audioplayer_current_track_zone_action_bar_sharing).performClick();
		Intent share = shadowOf(player).getNextStartedActivity();
		assertTrue(share.getExtras().toString().contains("radio-1000003"));
	}

	/** The streaming button logs in to Deezer through the stand-in: status saved, first-login dialog, button stripped, list reloaded from its start. */
	@Test
	public void deezerLoginFromPlayer() throws Exception {
		GOBlurModalOneFragmentActivity player = openPlayer("deezerplaylist");
		AppDriver.services();
		ListView list = (ListView) player.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(3), 3, 3);
		Button login = (Button) player.findViewById(R.id.audioplayer_streaming_service_button);
		assertTrue(login.isClickable());

		login.performClick();
		AppDriver.idle();
		// A free account (the stand-in's answer), without the Deezer app: the first-login dialog.
		assertEquals(0, player.getSharedPreferences(PreferenceKeys.getDeezerKey(), 0).getInt("status", -1));
		assertTrue(AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				TextManager.getInstance(player).getText(110011)));
		assertFalse(login.isClickable());
		assertEquals("", login.getText().toString());
		AppDriver.services();
		assertEquals("Harbour Lights", AudioController.getCurrentTrack().getTitle());
	}

	/** soundcloud: a SoundCloud set as the festival's playlist comes through SoundcloudService and the stand-in resolve API. */
	@Test
	public void soundcloudSetLoadsAndPlays() throws Exception {
		StandInServer server = AppDriver.server();
		ReflectionHelpers.<Map<String, String>>getField(ConfigManager.fromContext(RuntimeEnvironment.getApplication()), "values")
				.put("playlist_url", "https://soundcloud.com/kilowattkids-example/sets/live");
		GOBlurModalOneFragmentActivity player = openPlayer("soundcloud");
		AppDriver.services();
		server.stop();
		ListView list = (ListView) player.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(AppDriver.shows(list, "Night Drive (live)"));
		// The host plays the tapped stream.
		GOAudioTrackItem track = (GOAudioTrackItem) list.getAdapter().getItem(1);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getStreamUrl()), new ShadowMediaPlayer.MediaInfo(244000, 0));
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppDriver.idle();
		assertEquals("Night Drive (live)", AudioController.getCurrentTrack().getTitle());
		assertTrue(AudioController.isPlayingState());
	}

	/** A playlist the service cannot load (the sample's Deezer link given to SoundCloud) shows the error zone, nothing plays. */
	@Test
	public void playlistServiceErrorShowsErrorZone() throws Exception {
		StandInServer server = AppDriver.server();
		GOBlurModalOneFragmentActivity player = openPlayer("soundcloud");
		AppDriver.services();
		server.stop();
		TextManager texts = TextManager.getInstance(player);
		assertTrue(AppDriver.shows(player.findViewById(R.id.audioplayer_modal_error_title), texts.getText(101105)));
		assertTrue(AppDriver.shows(player.getWindow().getDecorView(), texts.getText(101106)));
		assertFalse(player.findViewById(android.R.id.list).isShown());
		assertEquals(null, AudioController.getCurrentTrack());
	}

	/** Starts the app with its audio service bound and opens the full player of the feature key. */
	private static GOBlurModalOneFragmentActivity openPlayer(String featureKey) {
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.bind(GOAudioService.class);
		return AppDriver.launch(AppDriver.open(activity, featureKey), GOBlurModalOneFragmentActivity.class);
	}
}
