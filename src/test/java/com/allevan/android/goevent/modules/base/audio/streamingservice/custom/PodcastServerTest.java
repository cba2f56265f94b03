/*
 * Runs the podcast playlist service end to end against a local HTTP server obtained from
 * AppDriver.server(). A ResultReceiver collects every status code and the latest result bundle.
 * load builds the same service intent the player uses, attaches the receiver, starts the service
 * and has AppDriver run it. The test then reads the last code and the parcelled track list. The
 * server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.custom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;
import com.allevan.android.goevent.root.mobile.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A podcast playlist loaded by PodcastsService from the stand-in server, as the player's loader asks for it. */
@RunWith(RobolectricTestRunner.class)
public class PodcastServerTest {

	/**
	 * codes keeps every status code in the order it arrived, and only the last one is checked.
	 * result holds the bundle of the latest report and is overwritten by each new one.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private Bundle result;

	@Test
	public void thePodcastPlaylistLoadsFromTheServerAndAnUnknownOneFails() throws Exception {
		StandInServer server = AppDriver.server();
		try {
			load("http://podcasts.example/podcasts/festival.xml");
			// After the known feed loads, the final code must be 51966. The track's stream URL
			// starts with the server's base URL, which shows that the feed's media links point
			// back at the same server.
			assertEquals(51966, (int) codes.get(codes.size() - 1));
			ArrayList<GOAudioTrackItem> tracks = result.getParcelableArrayList("com.allevan.android.goevent.service.RESULT");
			assertEquals(3, tracks.size());
			assertEquals("Festival podcast #1", tracks.get(0).getSubtitle());
			assertEquals("The Paper Lanterns interview", tracks.get(0).getSubtitle2());
			assertEquals(server.getBaseUrl() + "/media/podcast-1.mp3", tracks.get(0).getStreamUrl());

			// An unknown feed path must end on code 57005. result is not read after this load.
			load("http://podcasts.example/podcasts/missing.xml");
			assertEquals(57005, (int) codes.get(codes.size() - 1));
		} finally {
			server.stop();
		}
	}

	/** Starts the playlist service with a status receiver, as SyncFragment does, and runs it as the host would. */
	private void load(String url) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = AudioHelper.createServiceIntent(app, AudioType.AudioTypePlaylist, url);
		// A ResultReceiver built with a null handler runs onReceiveResult directly on the thread
		// that sends. Its codes are therefore recorded as soon as the service reports them.
		intent.putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int code, Bundle data) {
				codes.add(code);
				result = data;
			}
		});
		app.startService(intent);
		// Under Robolectric, startService only records the intent. AppDriver.services() is called
		// to run the service before the caller reads codes.
		AppDriver.services();
	}
}
