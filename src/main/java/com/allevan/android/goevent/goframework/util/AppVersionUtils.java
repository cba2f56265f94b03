/*
 * Reads the installed app's version code and name from the package manager, the build date from a
 * build.properties resource on the class path, and whether a location permission is granted. Each
 * reader returns a default, 0 or an empty string, instead of throwing.
 */
package com.allevan.android.goevent.goframework.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * Version of the installed app, the link shared to it, and the location permission check.
 */
public final class AppVersionUtils {

	/**
	 * Fixed here rather than read from the context, so the shared link names the same listing
	 * whatever the running package name is.
	 */
	private static final String PACKAGE_NAME = "com.allevan.android.cruilla";

	private AppVersionUtils() {
	}

	/**
	 * @return the version code of the installed app, or 0 when it cannot be read.
	 */
	public static int getAppVersion(Context context) {
		try {
			// Looks up the running package itself; 0 is the fallback if the lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * @return the version name of the installed app, or an empty string when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * @return the day this version was built, as the build stamps it in build.properties, or an
	 *         empty string when it cannot be read.
	 */
	public static String getBuildDate() {
		Properties build = new Properties();
		try {
			// A missing resource gives null, on which load throws; the broad catch turns that into
			// the empty string.
			InputStream in = AppVersionUtils.class.getResourceAsStream("/build.properties");
			build.load(in);
			in.close();
		} catch (Exception e) {
			return "";
		}
		// A file without build.date also gives the empty string.
		return build.getProperty("build.date", "");
	}

	/**
	 * @return the store page of the app, given as the link of everything the user shares.
	 */
	public static String getAppUrl() {
		return "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
	}

	/**
	 * @return true when the app holds a location permission.
	 */
	public static boolean canUseLocation(Context context) {
		// Either permission is enough: true when fine or coarse location is granted.
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}
}
