/*
 * Wraps the PackageManager lookup: getPackageInfo throws NameNotFoundException when the package is
 * absent, and that is turned into false; flags 0 ask for no extra details.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {

	private PackageUtils() {
	}

	/**
	 * @return true when an app with the given package name is installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
