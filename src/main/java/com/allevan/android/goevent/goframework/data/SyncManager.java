package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.content.GoeventUtils;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;
import com.allevan.android.goevent.goframework.OTASyncingService;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * The Sync Manager is a class that allows us to easily manage the sync of the
 * app. You just have to request a sync and the right functions will be called.
 * It is as well the repository of previous sync IDs.
 */
public class SyncManager {

	private static final String TAG = SyncManager.class.getSimpleName();

	/** 30 minutes threshold above which a wake-up sync is allowed */
	private static final long DEFAULT_SYNC_DELAY = 1 * 60 * 30 * 1000l;
	/**
	 * Used when no database version has been stored yet.
	 */
	private static final int DEFAULT_DATABASE_VERSION = 6;
	/**
	 * Used when no pending update version has been stored yet.
	 */
	private static int DEFAULT_PENDING_OTA_VERSION = -1;

	// We keep data about the sync
	private ArrayList<Integer> syncHistory;
	private int currentDatabaseVersion;
	private int pendingOtaVersion;

	/**
	 * -1 means no sync has ended since start, so the first request is never delayed.
	 */
	private long lastSyncTime = -1;

	private int syncState;
	/**
	 * Forward path is NONE, SYNCING, SYNCED, DATABASE_REQUESTED; a failed sync returns from
	 * SYNCING to NONE.
	 */
	public static final int STATE_NONE = -1;
	public static final int STATE_SYNCING = 0;
	public static final int STATE_SYNCED = 1;
	public static final int STATE_DATABASE_REQUESTED = 2;

	private static SyncManager instance;

	private Context context;

	// //////////////////////////////////////////////////////////////////////////////////////////
	// SUBPART - Let's information about the syncs accessible
	// //////////////////////////////////////////////////////////////////////////////////////////

	// =====================================================================
	// INTERFACE - Constructor / Initialization

	private SyncManager(Context context) {
		// Let's instantiate our class
		this.syncHistory = new ArrayList<Integer>();
		this.syncState = STATE_NONE;

		this.context = context.getApplicationContext();

		SharedPreferences preferences = this.context
			.getSharedPreferences("goevent", Context.MODE_PRIVATE);

		// Both versions are read only here. Later changes go through the setters, which
		// update both the field and the preferences.
		this.currentDatabaseVersion = preferences.getInt(
				PreferenceKeys.getCurrentDatabaseVersionKey(), 
				DEFAULT_DATABASE_VERSION
		);
		
		this.pendingOtaVersion = preferences.getInt(
				PreferenceKeys.getPendingOtaVersionKey(),
				DEFAULT_PENDING_OTA_VERSION
		);

		// Read the sync history from the preferences
		loadSyncHistory();
	}

	// =====================================================================
	// INTERFACE - Sync Data manipulation
	
	private void loadSyncHistory() {
		// Read the sync history from the preferences
		SharedPreferences preferences = this.context.getSharedPreferences(
				"goevent", Context.MODE_PRIVATE);

		// The history is stored as comma-separated ints, e.g. "3,4,7". A non-numeric entry makes
		// the constructor throw NumberFormatException.
		String idList = preferences.getString(PreferenceKeys.getDeprecatedDatabasesKey(), "");
		if (!TextUtils.isEmpty(idList)) {
			for (String id : idList.split(",")) {
				this.syncHistory.add(Integer.parseInt(id));
			}
		}
	}

	public final void addSyncId(int databaseVersion) {
		// We need to add the database version to the list of the previous
		// versions in order to be able to clean it later
		this.syncHistory.add(databaseVersion);

		// Wait to be sure to have finish it before we continue
		saveSyncHistory();
	}

	/**
	 * Writes the "3,4,7" form with the trailing comma trimmed. An empty history writes an empty
	 * string.
	 */
	private void saveSyncHistory() {
		final StringBuilder data = new StringBuilder();
		for (Integer id : this.syncHistory) {
			data.append(id).append(",");
		}
		if (data.length() > 0) {
			data.setLength(data.length() - 1);
		}
		
		final SharedPreferences preferences = this.context
			.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		preferences
				.edit()
				.putString(
						PreferenceKeys.getDeprecatedDatabasesKey(),
						data.toString()
				).commit();
	}
	
	public final int getCurrentDatabaseVersion() {
		return this.currentDatabaseVersion;
	}
	
	public final void setCurrentDatabaseVersion(int version) {
		this.currentDatabaseVersion = version;
		
		SharedPreferences preferences = this.context
				.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		preferences.edit()
				.putInt(
						PreferenceKeys.getCurrentDatabaseVersionKey(), 
						version
						)
				.commit();
	}
	
	public final int getPendingOtaVersion() {
		return this.pendingOtaVersion;
	}
	
	public final void setPendingOtaVersion(int version) {
		this.pendingOtaVersion = version;
		
		SharedPreferences preferences = this.context
				.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		preferences.edit()
				.putInt(
						PreferenceKeys.getPendingOtaVersionKey(), 
						version
						)
				.commit();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// PART - Let's manage the sync
	// //////////////////////////////////////////////////////////////////////////////////////////

	// =====================================================================
	// INTERFACE - Initialization

	public static SyncManager getInstance(Context context) {
		// Lazily created and not synchronized. Only the application context of the first caller is
		// kept.
		if (instance == null) {
			instance = new SyncManager(context);
		} 

		return instance;
	}

	// =====================================================================
	// INTERFACE - Sync management

	/**
	 * This function creates an Intent and sends it as a SYNC intent to the OTA.
	 */
	public final void requestSync() {
		sync(false);
	}

	/**
	 * This function creates an Intent and sends it as a SYNC intent to the OTA.
	 */
	public final void sync(boolean force) {

        // A sync starts only from NONE or DATABASE_REQUESTED. While SYNCING or SYNCED, every
        // request is dropped, even a forced one.
        switch(syncState) {
            case STATE_SYNCING:
            case STATE_SYNCED:
                // We do nothing for this time
                break;
            default:
                // Unless forced, skip the sync if the last one is too recent
                if (force || lastSyncTime == -1
                        || lastSyncTime + DEFAULT_SYNC_DELAY < System.currentTimeMillis()) {
                    // lastSyncTime is set when a sync fails or its database is requested. A
                    // request within 1,800,000 ms of that time is skipped unless forced.
                    setSyncState(STATE_SYNCING);

                    final Intent syncOTAIntent = new Intent(
                            "android.intent.action.SYNC", null, context, OTASyncingService.class);
                    // new Handler() binds to the calling thread's Looper, so sync must run on a
                    // thread that has one.
                    syncOTAIntent.putExtra("com.allevan.android.goevent.extra.STATUS_RECEIVER", new GCDetachableResultReceiver(
                            new Handler()));
                    context.startService(syncOTAIntent);
                }
                break;
		}
	}

	/**
	 * Allowed moves are SYNCING to SYNCED, SYNCING to NONE, SYNCED to DATABASE_REQUESTED, and NONE
	 * or DATABASE_REQUESTED to SYNCING. Every other request is ignored.
	 */
	public final synchronized void setSyncState(int state) {
		// Based on the sync state, we have to take action
		switch (this.syncState) {
		case SyncManager.STATE_SYNCING:
			if (state == SyncManager.STATE_SYNCED) {
				this.syncState = SyncManager.STATE_SYNCED;
			} else if (state == SyncManager.STATE_NONE) {
				this.syncState = SyncManager.STATE_NONE;
				this.lastSyncTime = System.currentTimeMillis();
			}
			break;

		case SyncManager.STATE_SYNCED:
			if (state == SyncManager.STATE_DATABASE_REQUESTED) {
				this.syncState = SyncManager.STATE_DATABASE_REQUESTED;

				// The database helper is reset before the managers are re-initialised, and the
				// broadcast is sent only after both.
				this.lastSyncTime = System.currentTimeMillis();

				// Let's reset the database helper instance
				DatabaseHelper.getInstance(context).reset();

				// Let's reload the managers
				GoeventApplication application = (GoeventApplication) this.context
						.getApplicationContext();
				application.initManagers();

				// Since the import is finished, we can tell the rest of the
				// app that they can load the data with this broadcast.
				android.support.v4.content.LocalBroadcastManager.getInstance(this.context)
						.sendBroadcast(new Intent("android.intent.action.SYNC"));
			}
			break;

		default:
			// This is our default behavior
			if (state == SyncManager.STATE_SYNCING) {
				this.syncState = SyncManager.STATE_SYNCING;
			}
		}
	}

	// =====================================================================
	// INTERFACE - Cleaning Old Databases

	public final void clearSyncHistory() {
		// For every recorded id and every language index, deletes the database file and its
		// "-journal" file, then empties and saves the history.
		LanguageManager languageManager = LanguageManager.from(this.context);
		int languageCount = languageManager.getLanguageCount();

		File db;
		for (Integer sync : syncHistory) {
			for (int language = 0; language < languageCount; language++) {
				// Delete the database
				db = this.context.getDatabasePath(GoeventUtils.getDatabaseName(language, sync));
				// A failed or missing delete is ignored.
				db.delete();

				// Delete the journal
				db = new File(db.getAbsolutePath() + "-journal");
				db.delete();
			}
		}
		this.syncHistory.clear();

		// Wait for it to finish successfully before we continue
		saveSyncHistory();
	}
}
