/*
 * Turns a GCM client intent into a command for GOGCMRegistrationService. A registration_id extra
 * selects the register action and forwards the id under the goevent extra key. An unregistered
 * extra selects unregister. Any other intent is dropped without starting the service.
 */
package com.allevan.android.cruilla;

import android.app.IntentService;
import android.content.Intent;

import com.allevan.android.goevent.goframework.gcm.GOGCMRegistrationService;
import com.allevan.android.goevent.goframework.gcm.GcmActions;

/**
 * The service the GCM client delivers its registration results to: a new registration id is
 * handed to {@link GOGCMRegistrationService} to register, an unregistration to unregister.
 */
public class GCMIntentService extends IntentService {

	public GCMIntentService() {
		super(GCMIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent registration = new Intent(this, GOGCMRegistrationService.class);
		// registration_id is checked first, so an intent carrying both extras is treated as a
		// registration.
		if (intent.hasExtra("registration_id")) {
			registration.setAction(GcmActions.getRegisterAction(this));
			registration.putExtra("com.allevan.android.goevent.extra.REGISTRATION_ID", intent.getStringExtra("registration_id"));
		} else if (intent.hasExtra("unregistered")) {
			registration.setAction(GcmActions.getUnregisterAction(this));
		} else {
			return;
		}
		startService(registration);
	}
}
