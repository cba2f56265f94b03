/*
 * Runs the videos feature end to end against a StandInServer. The test starts the launcher, opens
 * "videos" through the menu's click listener, and runs the services that start, so the list fills
 * from the server. The list's texts are read in tree order, three per row: title, channel, date. A
 * tap on the second row must start a view intent for that row's video link.
 */
package com.allevan.android.goevent.modules.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@Test
	public void videoListFromTheServerAndATapOpensTheVideo() throws Exception {
		StandInServer server = AppDriver.server();
		GOMainMobileActivity activity = AppDriver.start();
		AppDriver.open(activity, "videos");
		// The sync runs only when services() runs the started services, so the list is read only
		// after this call.
		AppDriver.services();
		View root = activity.getWindow().getDecorView();
		assertEquals(Arrays.asList("The Paper Lanterns live on the Main Stage", "Sea Breeze TV", "11 July 2014",
				"Backstage with Marina Solé", "Sea Breeze TV", "12 July 2014"), AppDriver.texts(root.findViewById(android.R.id.list)));
		// Position 1 is the second row, so the expected link is the one of the second video
		// listed.
		shadowOf((ListView) root.findViewById(android.R.id.list)).performItemClick(1);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.example.com/videos/marinasole-backstage", video.getDataString());
		server.stop();
	}
}
