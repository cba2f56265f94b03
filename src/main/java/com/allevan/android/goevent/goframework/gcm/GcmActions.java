/*
 * Builds the register and unregister action names by suffixing the app package name, e.g. package
 * a.b gives a.b.gcm.REGISTER.
 */
package com.allevan.android.goevent.goframework.gcm;

import android.content.Context;

/**
 * Actions of the intents handled by {@link GOGCMRegistrationService}.
 */
public final class GcmActions {
	public static String getRegisterAction(Context context) {
		return context.getPackageName() + ".gcm.REGISTER";
	}

	public static String getUnregisterAction(Context context) {
		return context.getPackageName() + ".gcm.UNREGISTER";
	}
}
