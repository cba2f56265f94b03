/*
 * Checks DeezerUrls, which maps Deezer page URLs to API paths and turns API JSON into
 * GOAudioTrackItem lists, all without network. The first test pins each page kind to its path and
 * expects IllegalArgumentException for the kinds that are refused. The second feeds hand-written
 * JSON through addTracks, appending playlist and album results to one shared list in call order.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeezerUrlsTest {

	/** Page URLs map to the API paths DeezerService asks for; radio kinds are told apart; other pages are refused. */
	@Test
	public void pageUrlsToApiPaths() {
		// A locale segment such as /fr/ is dropped. Playlists and radios ask for /tracks, artists
		// for /top, and albums for the album itself.
		assertEquals("playlist/1000002/tracks", DeezerUrls.getApiPath("http://www.deezer.com/fr/playlist/1000002"));
		assertEquals("artist/1000101/top", DeezerUrls.getApiPath("http://www.deezer.com/artist/1000101"));
		assertEquals("album/3000007", DeezerUrls.getApiPath("http://www.deezer.com/album/3000007"));
		// Both radio-007 and genre/42 become radio/<n>/tracks. The digits of radio-007 lose their
		// leading zeros, which gives 7.
		assertEquals("radio/7/tracks", DeezerUrls.getApiPath("http://www.deezer.com/radio/radio-007"));
		assertEquals("radio/42/tracks", DeezerUrls.getApiPath("http://www.deezer.com/radio/genre/42"));
		// radio- pages count as radio URLs, while artist- pages count only as artist radio URLs.
		// getRadioId reads the number after radio-, here 1000003.
		assertTrue(DeezerUrls.isRadioUrl("http://www.deezer.com/radio/radio-1000003"));
		assertFalse(DeezerUrls.isRadioUrl("http://www.deezer.com/radio/artist-5"));
		assertTrue(DeezerUrls.isArtistRadioUrl("http://www.deezer.com/radio/artist-5"));
		assertEquals(1000003, DeezerUrls.getRadioId("http://www.deezer.com/radio/radio-1000003"));
		// Artist radios, single tracks and non-Deezer pages have no API path. fail(url) names any
		// URL that was wrongly accepted.
		for (String url : new String[] { "http://www.deezer.com/radio/artist-5", "http://www.deezer.com/track/2000001",
				"https://soundcloud.com/kilowattkids-example/sets/live" }) {
			try {
				DeezerUrls.getApiPath(url);
				fail(url);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	/** A preview plays 30 s; a real stream overrides it with the track's duration; album tracks share the album. */
	@Test
	public void tracksFromPlaylistsAndAlbums() throws Exception {
		ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>();
		// org.json parses leniently, so unquoted keys and single-quoted strings are accepted. The
		// boolean argument is true only for the album call.
		DeezerUrls.addTracks("http://www.deezer.com/playlist/1", new JSONObject("{data:["
				+ "{id:1,title:'A',link:'l1',duration:215,preview:'p1',stream:'false',artist:{name:'X',picture:'pic'}},"
				+ "{id:2,title:'B',link:'l2',duration:215,preview:'p2',stream:'s2'}]}"), false, tracks);
		DeezerUrls.addTracks("http://www.deezer.com/album/9", new JSONObject("{title:'Album',cover:'c',tracks:{data:["
				+ "{id:3,title:'C',link:'l3'}]}}"), true, tracks);
		// Track A's stream is the string 'false', so it plays its preview p1 for 30000 ms even
		// though its duration is 215 s. Track B has stream s2, so it keeps 215 × 1000 = 215000 ms.
		assertEquals(30000, tracks.get(0).getDuration());
		assertEquals("p1", tracks.get(0).getStreamUrl());
		assertEquals("X", tracks.get(0).getSubtitle());
		assertEquals(215000, tracks.get(1).getDuration());
		assertEquals("s2", tracks.get(1).getStreamUrl());
		assertEquals("Album", tracks.get(2).getSubtitle2());
		// Album track C has no artist or cover of its own, so it takes the album title as
		// subtitle2 and the album cover with ?size=big appended.
		assertEquals("c?size=big", tracks.get(2).getImageUrl());
	}
}
