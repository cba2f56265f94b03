/*
 * Downloads the video list for the current language index over HTTP and feeds the body to
 * VideoXmlParser, which inserts rows through the content resolver. Progress goes to an optional
 * ResultReceiver: one code at the start, then one success or error code at the end. On failure an
 * error description is bundled with the error code.
 */
package com.allevan.android.goevent.modules.videos;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.data.LanguageManager;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import com.allevan.android.goevent.goframework.util.ServerUrls;

public class VideosService extends GCSyncService {

	private static final String LOG_TAG = VideosService.class.getSimpleName();
	
	public VideosService() {
		super(LOG_TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// May be null when the starter passed no receiver.
		final ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
	
		if(receiver != null) {
			receiver.send(48879, Bundle.EMPTY);
		}

		try {
			// The language index is formatted into the path, so for index 2 the path ends in
			// "lang-2//" because the trailing segment is empty.
			final String url = 
					String.format(Locale.US, 
							"http://api1.eventapp.example/videos/festival-2014/list/lang-%d/%s/", 
							LanguageManager.from(this).getLanguageIndex(),
							"");
			
			Log.i(LOG_TAG, "API URL : " + url);
			
			// The URL passes through ServerUrls.rewrite before the GET runs on the inherited HTTP
			// client.
			final HttpResponse res = getHttpClient().execute(new HttpGet(ServerUrls.rewrite(this, url)));
			
			final int status = res.getStatusLine().getStatusCode();
			
			// Any non-200 status is reported as an error with the status in the description, and
			// nothing is parsed.
			if (status != 200) {
				final Bundle resultData = new Bundle();
				resultData.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", "Http error " + status);
					
				receiver.send(57005, resultData);
			} else {
				final InputStream is = res.getEntity().getContent();
				new VideoXmlParser().readFromStream(is, getContentResolver());

				if(receiver != null) {
					receiver.send(51966, Bundle.EMPTY);
				}
			}
		} catch (final Throwable throwable) {
			// Catching Throwable gives network and parser failures the same error code, with the
			// throwable's string form as the description.
			if(receiver != null) {
				Log.e(LOG_TAG, "An error occured while retrieving videos", throwable);
				final Bundle resultData = new Bundle();
				resultData.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", throwable.toString());
				receiver.send(57005, resultData);
			}
		}
	
	}

}
