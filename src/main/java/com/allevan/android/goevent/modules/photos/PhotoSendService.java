package com.allevan.android.goevent.modules.photos;

import android.content.Intent;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;

import java.io.File;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import com.allevan.android.goevent.goframework.util.ServerUrls;

/**
 * Uploads one photo to an album in the background: a multipart POST with the title, the author
 * (copyright) and the JPEG file, as PhotoSendClickListener hands them over.
 */
public class PhotoSendService extends GCSyncService {

	private static final String LOG_TAG = PhotoSendService.class.getSimpleName();

	public PhotoSendService() {
		super(LOG_TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final String albumId = intent.getStringExtra("com.allevan.android.goevent.extra.EXTRA_ALBUM_ID");
		final File photo = new File(intent.getStringExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_PATH"));
		// Text parts are declared UTF-8, so accented titles and author names arrive intact.
		final ContentType text = ContentType.create("text/plain", "UTF-8");

		try {
			final HttpPost post = new HttpPost(ServerUrls.rewrite(this, String.format(Locale.US,
					"http://api1.eventapp.example/photos/festival-2014/album/%s/upload/", albumId)));
			post.setEntity(MultipartEntityBuilder.create()
					.addTextBody("title", intent.getStringExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_TITLE"), text)
					.addTextBody("copyright", intent.getStringExtra("com.allevan.android.goevent.extra.EXTRA_PHOTO_COPYRIGHT"), text)
					.addBinaryBody("photo", photo, ContentType.create("image/jpeg"), photo.getName())
					.build());

			final HttpResponse res = getHttpClient().execute(post);
			// The response body is consumed even though it is unused, so the client can reuse the
			// connection.
			EntityUtils.consume(res.getEntity());

			if (res.getStatusLine().getStatusCode() != 200) {
				Log.e(LOG_TAG, "Photo upload refused: http " + res.getStatusLine().getStatusCode());
			}
		} catch (final Throwable throwable) {
			Log.e(LOG_TAG, "An error occured while sending the photo", throwable);
		}
	}
}
