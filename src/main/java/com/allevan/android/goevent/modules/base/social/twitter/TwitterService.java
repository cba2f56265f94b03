/*
 * Runs one sync per received intent. It reports the start, fetches the configured URL, turns each
 * array element into ContentValues keyed by TwitterListFragment.PROJECTION, bulk-inserts them and
 * then reports the insert count. Every failure, from the HTTP status to JSON parsing, ends in the
 * single catch and is reported with its description.
 */
package com.allevan.android.goevent.modules.base.social.twitter;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.provider.TweetUris;
import com.allevan.android.goevent.goframework.util.ServerUrls;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the tweets at the configuration's "twitter_url", a JSON array of objects with the
 * Tweets columns (_id, user_name, text, created_at), and stores them in the Tweets table. Reports
 * 48879 when it starts, 51966 with the number of new tweets, or 57005.
 */
public class TwitterService extends GCSyncService {

	private static final String LOG_TAG = TwitterService.class.getSimpleName();

	public TwitterService() {
		super(LOG_TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// The receiver is optional; with none, the sync still runs but reports nothing.
		final ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
		if (receiver != null) {
			receiver.send(48879, Bundle.EMPTY);
		}

		try {
			final String url = ConfigManager.fromContext(this).getString("twitter_url");
			final HttpResponse res = getHttpClient().execute(new HttpGet(ServerUrls.rewrite(this, url)));
			final int status = res.getStatusLine().getStatusCode();
			// A non-200 status becomes an exception so it takes the same error path as a parse
			// failure.
			if (status != 200) {
				throw new IllegalStateException("Http error " + status);
			}

			final JSONArray tweets = new JSONArray(MultiFormatBarcodeReader.readStream(res.getEntity().getContent()));
			final ContentValues[] values = new ContentValues[tweets.length()];
			for (int i = 0; i < values.length; i++) {
				final JSONObject tweet = tweets.getJSONObject(i);
				values[i] = new ContentValues();
				for (String column : TwitterListFragment.PROJECTION) {
					// getString throws when a tweet lacks a column, so one bad element aborts the
					// batch before anything is inserted.
					values[i].put(column, tweet.getString(column));
				}
			}
			// bulkInsert returns the number of rows the provider inserted; it goes out under the
			// same key TwitterListFragment.onCreateLoader reads.
			final int newItems = getContentResolver().bulkInsert(TweetUris.TWEETS, values);

			if (receiver != null) {
				final Bundle resultData = new Bundle();
				resultData.putInt("com.allevan.android.goevent.extra.BUNDLE_EXTRA_NB_NEW_ITEMS", newItems);
				receiver.send(51966, resultData);
			}
		} catch (final Throwable throwable) {
			Log.e(LOG_TAG, "An error occured while retrieving the tweets", throwable);
			if (receiver != null) {
				final Bundle resultData = new Bundle();
				resultData.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", throwable.toString());
				receiver.send(57005, resultData);
			}
		}
	}
}
