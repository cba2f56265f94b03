package com.allevan.android.goevent.goframework.facebook;

import android.content.Context;
import android.content.Intent;

import com.facebook.RequestAsyncTask;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.modules.base.favorites.FavoritesSyncService;

import java.util.List;

/**
 * Async task that executes a multi request and notifies the session listeners of the {@link FacebookSessionManager}.
 *
 *
 */
final class LoginBatchTask extends RequestAsyncTask {
	/**
	 * Manager to reference
	 */
	private FacebookSessionManager manager;
	/**
	 * Context for internal use.
	 */
	private Context context;
	/**
	 * Default constructor
	 * @param manager manager to notify
	 * @param batch Batched requests
	 * @param ctx backing context
	 */
	LoginBatchTask(FacebookSessionManager manager, RequestBatch batch, Context ctx) {
		super(batch);
		this.manager = manager;
        this.context = ctx;
	}

	@Override
	protected final void onPostExecute(List<Response> response) {
        super.onPostExecute(response);
       
		// Response 0 is the "me" profile request because fetchUserData adds it first. Errors on
		// the bands or friends requests are not checked.
		if (response.size() > 0) {
			if (response.get(0).getError() == null) {
				manager.dispatchCachedState(context);
                // Trigger a fav sync here.
                if (ConfigManager.fromContext(context).getBoolean("feature_fav_sync")) {
                    // start the service to sync favs!
                    Intent syncIntent = new Intent(context, FavoritesSyncService.class);
                    context.startService(syncIntent);
                }
			} else {
				// A failed profile request discards everything cached and closes the session.
				manager.logout(context);
			}
		}
		// Cleared in every outcome so fetchUserData can start a new batch and addSessionListener
		// can report an unavailable session again.
		manager.batchTask = null;
	}
}
