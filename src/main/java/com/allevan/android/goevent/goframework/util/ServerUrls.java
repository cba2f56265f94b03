/*
 * Rewrites http(s) URLs against a host override read from preferences on every call; a static
 * application context, stored by the context-taking overload, lets the other overload work later.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Points the web URLs the app builds at another server: where the string "server_base" of the
 * "goevent" preferences is set (e.g. "http://127.0.0.1:8099"), the scheme, host and port of an
 * http or https URL are replaced by it and the path and query are kept; where it is absent, URLs
 * stay as written.
 */
public final class ServerUrls {

	private static Context appContext;

	private ServerUrls() {
	}

	public static String rewrite(Context context, String url) {
		// Falls back to the given context when it has no application context; overwritten on every
		// call.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return rewrite(url);
	}

	/**
	 * For callers without a context: reads the setting through the context of an earlier call.
	 */
	public static String rewrite(String url) {
		// Read afresh each time, so a changed setting applies from the next call; until a context
		// has been stored, nothing is rewritten.
		final String base = appContext == null ? null
				: appContext.getSharedPreferences("goevent", Context.MODE_PRIVATE).getString("server_base", null);
		// The case-insensitive http test also admits https and upper-case schemes.
		if (TextUtils.isEmpty(base) || url == null || !url.regionMatches(true, 0, "http", 0, 4)) {
			return url;
		}
		final int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int pathStart = hostStart + 3;
		// Skips the host and port up to the first /, ? or #; e.g. for an https URL hostStart is 5
		// and scanning starts at 8. Without any of these the rest is empty and the base alone is
		// returned.
		while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		// A trailing slash on the base is dropped so it does not double the path's leading slash.
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(pathStart);
	}
}
