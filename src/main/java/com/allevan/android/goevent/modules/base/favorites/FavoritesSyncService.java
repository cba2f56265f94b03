/*
 * Syncs the user's favorites with a remote account endpoint, one intent at a time, inside an
 * AccountManager batch. When no account id is stored (upid -1), it first requires a logged-in
 * Facebook session and a successful registerUser(). After that it takes one of two paths. If
 * actions are pending, it posts them to the update endpoint; if not, it posts only the auth params
 * to the list endpoint. Both paths replace the local actions with the response body and the scaled
 * reference-date header, then send code 0 to the optional status receiver. The batch is closed
 * before each early return and at the end.
 */
package com.allevan.android.goevent.modules.base.favorites;

import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.GOAccountService;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import com.allevan.android.goevent.goframework.util.ServerUrls;

public class FavoritesSyncService extends GOAccountService {

	private static final String TAG = FavoritesSyncService.class.getSimpleName();

	private ResultReceiver statusReceiver;

	public FavoritesSyncService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent i) {

		// The extra may be absent, leaving statusReceiver null; both send calls check for that.
		statusReceiver = (ResultReceiver) i.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");

		// batch the sequence of events of this service
		AccountManager account_events = AccountManager.getInstance(this);
		account_events.beginBatch();

		// register the user first if no account id is known yet
		if (account_events.getUpid() == -1)  {
			// endBatch must run before each early return so the batch opened above is not left
			// open.
			if (FacebookSessionManager.getInstance(FavoritesSyncService.this).isLoggedOut(FavoritesSyncService.this)) { account_events.endBatch(); return; }
			if (!registerUser()) { account_events.endBatch(); return; }
		}

		// upload pending changes, or else fetch the current favorites list
		if (AccountManager.getInstance(this).hasPendingActions()) {

			AccountManager account = AccountManager.getInstance(this);
			// Only a positive upid reaches the server; for any other value the request is skipped
			// without a log.
			if (account.getUpid() > 0) {
				try {
					String url = String.format(Locale.US, "https://api.appvendor.example/account/festival-2014/user-%s/favorites/update/", account.getUpid());

					HttpPost post = new HttpPost(ServerUrls.rewrite(this, url));
					List<NameValuePair> params = new ArrayList<NameValuePair>(4);
					addAuthParams(params);

					// A null result throws here; the catch below logs it, and the receiver gets no
					// message.
					String upload_data = account.getPendingActionsJson();
					if (upload_data == null) {
						throw new RuntimeException("Nothing to sync!");
					}

					params.add(new BasicNameValuePair("data", upload_data));
					params.add(new BasicNameValuePair("callback", "1"));

					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

					HttpResponse response = getHttpClient().execute(post);

					int statusCode = response.getStatusLine().getStatusCode();

					// Any status other than 200 counts as a failure, including other 2xx codes.
					if (statusCode != 200)
						throw new RuntimeException("Http error " + statusCode + " " + response.getStatusLine().getReasonPhrase());

					Header referenceDate = response.getFirstHeader("Gc-Reference-Date");

					if (referenceDate == null)
						throw new RuntimeException("Http no header returned from Gc-Reference-Date");

					// The header value is multiplied by 1000, so "1400000000" becomes
					// 1400000000000. A non-numeric value throws NumberFormatException, which the
					// catch logs.
					long newReferenceDate = (Long.valueOf(referenceDate.getValue()) * 1000);

					String data = MultiFormatBarcodeReader.readStream(response.getEntity().getContent());

					// The server's response replaces the local actions, so the pending actions
					// just uploaded are dropped in favor of what the server returned.
					account.replaceActions(data, newReferenceDate);

					// report completion to the status receiver
					if (statusReceiver != null) {
						statusReceiver.send(0, null);
					}
				} catch (Exception e) {
					// On any failure the error is only logged, and the receiver is never notified.
					Log.e(TAG, "exception", e);
				}
			}
		}
		else {
			AccountManager account = AccountManager.getInstance(this);
			int upid = account.getUpid();
			if (upid > 0) {
				try {
					String url = String.format(Locale.US, "https://api.appvendor.example/account/festival-2014/user-%s/favorites/list/", upid);

					HttpPost post = new HttpPost(ServerUrls.rewrite(this, url));
					// Unlike the update path, no data parameter is sent, only the auth params.
					List<NameValuePair> params = new ArrayList<NameValuePair>(4);

					addAuthParams(params);

					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

					HttpResponse response = getHttpClient().execute(post);

					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode != 200)
						throw new RuntimeException("Http error " + statusCode + " " + response.getStatusLine().getReasonPhrase());

					Header referenceDate = response.getFirstHeader("Gc-Reference-Date");
					if (referenceDate == null)
						throw new RuntimeException("Http no header returned from Gc-Reference-Date");

					long newReferenceDate = (Long.valueOf(referenceDate.getValue()) * 1000);

					String data = MultiFormatBarcodeReader.readStream(response.getEntity().getContent());

					account.replaceActions(data, newReferenceDate);

					// report completion to the status receiver
					if (statusReceiver != null) {
						statusReceiver.send(0, null);
					}
				}  catch (Exception e) {
					Log.e(TAG, "exception", e);
				}
			}
		}
		// Closes the batch opened at the start on the normal path.
		account_events.endBatch();
	}

}
