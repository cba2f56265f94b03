/*
 * Records push registration results in the push preferences file. Intents run one at a time on the
 * IntentService worker thread. A register intent with a registration id stores the id, target,
 * current language and state 2, and an unregister intent clears them and stores state 0.
 * isRegistered reads the same keys back.
 */
package com.allevan.android.goevent.goframework.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.data.LanguageManager;
import com.allevan.android.goevent.goframework.data.UserPrefKeys;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;

/**
 * Keeps the push registration of the device: the registration id and the language it was made for,
 * in the push preferences, whose "state" the settings show (0 off, 1 registering, 2 on, 3
 * unregistering).
 */
public class GOGCMRegistrationService extends IntentService {

	public GOGCMRegistrationService() {
		super(GOGCMRegistrationService.class.getSimpleName());
	}

	/**
	 * @return true when the device is registered for the pushes of the language.
	 */
	public static boolean isRegistered(Context context, int languageIndex) {
		SharedPreferences preferences = context.getSharedPreferences(PreferenceKeys.getGcmKey(), Context.MODE_PRIVATE);
		// A stored id is needed, and the stored language must equal the one asked; with no stored
		// language the -1 default is compared, so after a language change this stays false until
		// the next registration.
		return !TextUtils.isEmpty(preferences.getString(UserPrefKeys.PUSH_ID_KEY, null))
				&& preferences.getInt(UserPrefKeys.PUSH_LANG_KEY, -1) == languageIndex;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences preferences = getSharedPreferences(PreferenceKeys.getGcmKey(), Context.MODE_PRIVATE);
		String registrationId = intent.getStringExtra("com.allevan.android.goevent.extra.REGISTRATION_ID");
		// A register intent without an id, or any other action, writes nothing.
		if (GcmActions.getRegisterAction(this).equals(intent.getAction()) && !TextUtils.isEmpty(registrationId)) {
			// commit blocks this worker thread until written, and state 2 is only ever stored
			// together with the id.
			preferences.edit().putString(UserPrefKeys.PUSH_ID_KEY, registrationId)
					.putString(UserPrefKeys.PUSH_TARGET_KEY, "android")
					.putInt(UserPrefKeys.PUSH_LANG_KEY, LanguageManager.from(this).getLanguageIndex())
					.putInt(PreferenceKeys.getStateKey(), 2).commit();
		} else if (GcmActions.getUnregisterAction(this).equals(intent.getAction())) {
			// States 1 and 3 are never written here; unregistering sets 0 after removing the id,
			// target and language.
			preferences.edit().remove(UserPrefKeys.PUSH_ID_KEY).remove(UserPrefKeys.PUSH_TARGET_KEY)
					.remove(UserPrefKeys.PUSH_LANG_KEY).putInt(PreferenceKeys.getStateKey(), 0).commit();
		}
	}
}
