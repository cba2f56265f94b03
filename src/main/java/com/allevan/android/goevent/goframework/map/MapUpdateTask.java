/*
 * Imports one map description off the main thread and reports the outcome on it. doInBackground
 * opens the map file through MapManager and feeds it to MapXmlImporter. onPostExecute picks the
 * success or failure callback unless detach cleared the listener first.
 */
package com.allevan.android.goevent.goframework.map;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.allevan.android.goevent.goframework.data.MapManager;

import java.io.InputStream;

/**
 * Imports one map's description (Maps row and Annotations) from its map file, then tells the
 * listener, unless it was detached in the meantime.
 */
public final class MapUpdateTask extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = MapUpdateTask.class.getSimpleName();

	private final Context context;
	private MapUpdateListener listener;
	private final int mapId;

	public MapUpdateTask(Activity activity, MapUpdateListener listener, int mapId) {
		// Only the application context is kept, so the task does not hold the activity.
		this.context = activity.getApplicationContext();
		this.listener = listener;
		this.mapId = mapId;
	}

	/**
	 * The import goes on, but no listener is called when it ends.
	 */
	public final void detach() {
		listener = null;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		try {
			InputStream is = MapManager.get(context).openMapInfo(context, mapId);
			try {
				new MapXmlImporter(mapId).importMap(is, context.getContentResolver());
			} finally {
				// The stream is closed even when the import throws.
				is.close();
			}
			return Boolean.TRUE;
		} catch (Exception e) {
			Log.e(TAG, "Map " + mapId + " could not be imported", e);
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Boolean imported) {
		if (listener != null) {
			if (imported.booleanValue()) {
				listener.onMapUpdated();
			} else {
				listener.onMapUpdateFailed();
			}
		}
	}
}
