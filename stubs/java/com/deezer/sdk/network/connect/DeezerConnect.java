// Stand-in for the Deezer SDK's DeezerConnect (streaming service, not rebuilt; SDK not served).
// Signing in opens a local session at once, with no dialog. API calls are answered from the JSON
// file kept for their path under com/deezer/sdk/api/ on the class path (for example
// playlist/1001/tracks.json); a path with no file gives a DeezerError.
package com.deezer.sdk.network.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.deezer.sdk.network.connect.event.DialogListener;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class DeezerConnect {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	String accessToken;

	/**
	 * The context and app id are ignored in this stub, while the Deezer SDK's DeezerConnect keeps
	 * the app id to sign in with.
	 */
	public DeezerConnect(Context context, String appId) {
	}

	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		accessToken = "local-" + UUID.randomUUID();
		final Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void logout(Context context) {
		accessToken = null;
	}

	public String requestSync(DeezerRequest request) throws DeezerError, IOException {
		InputStream in = DeezerConnect.class.getClassLoader().getResourceAsStream("com/deezer/sdk/api/" + request.getPath() + ".json");
		if (in == null) {
			throw new DeezerError("No data for " + request.getPath(), null);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public void requestAsync(final DeezerRequest request, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = null;
				Exception failure = null;
				try {
					response = requestSync(request);
				} catch (DeezerError e) {
					failure = e;
				} catch (IOException e) {
					failure = e;
				}
				final String answer = response;
				final Exception error = failure;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (error == null) {
							listener.onComplete(answer, null);
						} else if (error instanceof DeezerError) {
							listener.onDeezerError((DeezerError) error, null);
						} else {
							listener.onIOException((IOException) error, null);
						}
					}
				});
			}
		}).start();
	}
}
