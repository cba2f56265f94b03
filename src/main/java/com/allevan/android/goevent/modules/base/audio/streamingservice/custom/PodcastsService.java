/*
 * Fetches a podcast playlist over HTTP and turns its XML body into track items through
 * PodcastParser. loadTracks sends a GET to the rewritten URL, rejects any reply other than 200
 * after draining its body, and hands the body stream to the parser, closing it afterwards.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.custom;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlaylistService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import com.allevan.android.goevent.goframework.util.ServerUrls;

public class PodcastsService extends AbstractAudioPlaylistService {

	private static final String TAG = PodcastsService.class.getSimpleName();
	
	public PodcastsService() {
		super(TAG);
	}

	@Override
	public ArrayList<GOAudioTrackItem> loadTracks(String url) throws IOException {
		// The request goes to the address from ServerUrls.rewrite, while the caller's url is kept
		// for the error message and passed to the parser as each track's playlist URL.
		HttpResponse response = getHttpClient().execute(new HttpGet(ServerUrls.rewrite(this, url)));

		// check status code
		int statusCode = response.getStatusLine().getStatusCode();
		// Any status other than 200, including other 2xx codes, is a failure, and the body is
		// discarded.
		if (statusCode != HttpStatus.SC_OK) {
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			throw new HttpResponseException(statusCode, "Unable to get:" + url);
		}

		final InputStream in = response.getEntity().getContent();
		try {
			new PodcastParser();
			getContentResolver();
			return PodcastParser.parseTracks(url, in);
		} finally {
			// Runs whether parsing returns or throws, so the response stream is closed in both
			// cases.
			in.close();
		}
	}

}
