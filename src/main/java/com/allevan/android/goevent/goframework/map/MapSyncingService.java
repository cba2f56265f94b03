/*
 * Runs map jobs on the IntentService worker thread; only job 514 is handled, which cancels the map
 * notification and applies the waiting map files.
 */
package com.allevan.android.goevent.goframework.map;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.MapManager;

/**
 * Map jobs by "extra.JOB_TYPE". 514 applies the map files waiting for merge (the "new map"
 * notification starts it), which makes open maps reload.
 */
public class MapSyncingService extends IntentService {

	public MapSyncingService() {
		super(MapSyncingService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing extra reads as -1 and, like any other job type, is ignored; MapManager
		// listeners are then told on this worker thread.
		if (intent.getIntExtra("com.allevan.android.goevent.extra.JOB_TYPE", -1) == 514) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.id.notification_show_map_fetching);
			MapManager.get(this).applyPendingMaps();
		}
	}
}
