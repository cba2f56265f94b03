// Stand-in for the GCM client library's GCMRegistrar (gcm.jar, not served by any registry; the push
// service is not rebuilt). Registering makes a local registration id, keeps it in SharedPreferences
// and delivers it as the library does: a com.google.android.c2dm.intent.REGISTRATION intent with the
// extra registration_id (or unregistered) to the app's intent service <package>.GCMIntentService.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = getRegistrationId(context);
		if (registrationId.length() == 0) {
			registrationId = "local-" + UUID.randomUUID();
			preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
		}
		deliver(context, "registration_id", registrationId);
	}

	public static void unregister(Context context) {
		preferences(context).edit().remove(PROPERTY_REG_ID).commit();
		deliver(context, "unregistered", context.getPackageName());
	}

	/** Throws IllegalStateException when the app's package cannot be read. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define package " + context.getPackageName());
		}
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	private static void deliver(Context context, String extra, String value) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		intent.putExtra(extra, value);
		context.startService(intent);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
