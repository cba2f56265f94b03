/*
 * IntentService base whose subclasses share one lazily built Apache HttpClient. The first
 * getHttpClient call sets fixed timeouts, a buffer size and a user agent made from the installed
 * package's name and version; later calls return that same instance.
 */
package com.allevan.android.goevent.gcframework.util;

import android.app.IntentService;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * A variant of an {@link IntentService} automatically building and
 * exposing a {@link HttpClient}.
 */
public abstract class GCSyncService extends IntentService {
	private HttpClient			httpClient;

	/**
	 * Constructor
	 * @param name a name for the service
	 */
	public GCSyncService(String name) {
		super(name);
	}

	/**
	 * @return an {@link HttpClient}
	 */
	protected final HttpClient getHttpClient() {
		// Built only on first use and then kept in the field, so every later call reuses one
		// client with the same settings.
		if (httpClient == null) {
			BasicHttpParams params = new BasicHttpParams();
			// Both timeouts are 20000 ms, that is 20 seconds for connecting and for waiting on
			// socket data.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			HttpProtocolParams.setUserAgent(params, buildUserAgent(this));
			httpClient = new DefaultHttpClient(params);
		}

		return httpClient;
	}

	private static String buildUserAgent(Context context) {
		String userAgent = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// With package a.b, versionName 1.2 and versionCode 12 this gives a.b/1.2 (12) (gzip).
			userAgent = info.packageName + "/" + info.versionName + " (" + info.versionCode + ") (gzip)";
		}
		catch (PackageManager.NameNotFoundException e) {
		}

		// Stays null when the package lookup throws NameNotFoundException.
		return userAgent;
	}
}
