package com.allevan.android.goevent.goframework.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.provider.ActionsContract;
import com.allevan.android.goevent.goframework.util.PreferenceKeys;
import com.allevan.android.goevent.modules.base.favorites.FavoritesSyncService;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages user account data.
 */
public final class AccountManager {
    private Context context;
    private SharedPreferences prefs;
    /**
     * Actions made between beginBatch and endBatch; they reach the table only when flushed, always
     * under this object's lock.
     */
    private ArrayList<ContentValues> pendingActions = new ArrayList<ContentValues>();
    private boolean batching = false;
    /**
     * A hint, not a count: raised by every write of must_sync rows, cleared only when a query
     * finds none or the server list replaces the table.
     */
    private boolean hasPendingSync = false;
    private static final String[] ID_PROJECTION = new String[]{"_id"};
    private static final String[] FAVORITE_PROJECTION = new String[]{"object_id", "type", "timestamp", "added", "must_sync"};
    private static final String[] FAVORITE_KEY_PROJECTION = new String[]{"object_id", "type"};

    public AccountManager(Context appCtx) {
        context = appCtx;
        prefs = context.getSharedPreferences(PreferenceKeys.getGcUserKey(), Context.MODE_PRIVATE);
        // Seeds the hint from any row still flagged for sync; a null cursor leaves it false.
        Cursor cursor = context.getContentResolver().query(ActionsContract.CONTENT_URI, ID_PROJECTION, "must_sync = 1 ", null, null);
        if (cursor != null) {
            hasPendingSync = cursor.moveToFirst();
            cursor.close();
        }
    }

    /**
     * Get the AccountManager instance.
     */
    public static AccountManager getInstance(Context context) {
        // Works only when the application object is a GoeventApplication; otherwise the cast
        // throws.
        return ((GoeventApplication) context.getApplicationContext()).getAccountManager();
    }

    /*********************************************************************
     * Getters
     *********************************************************************/
    /**
     * Get the user JSON representation
     *
     * @return user's json
     */
    public final String getUserJson() {
        return prefs.getString("user_json", null);
    }

    /*********************************************************************
     * Setters
     *********************************************************************/
    /**
     * Sets up a new user with the given id. This uses the current Facebook Active Session to
     * generate a base64 json account representation and saves both the simplified id information
     * and the json data.
     *
     * @param fbId id of the user
     */
    public final void setUser(String fbId) {
        String prefsJson = encodeUser(fbId);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_json", prefsJson);
        editor.putString("facebook_id", fbId);
        editor.commit();
    }

    /**
     * Encode the given id & the currently active Facebook session in a base64 json object.
     *
     * @param fbId user id
     * @return base64 utf-8 encoded json account
     */
    private static String encodeUser(String fbId) {
        // Needs an active Facebook session; if getActiveSession() returns null this throws.
        String raw = String.format(Locale.US, "{\"user_id\":\"%s\",\"access_token\":\"%s\",\"app_id\":\"%s\"}", fbId, Session.getActiveSession().getAccessToken(), "YOUR_FACEBOOK_APP_ID");
        String encoded = null;
        try {
            // Base64.DEFAULT wraps long output with line breaks and ends with a newline, so the
            // stored value contains them.
            encoded = Base64.encodeToString(raw.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;

    }

    /**
     * Sets the upid.
     *
     * @param id upid
     */
    public final void setUpid(int id) {
        prefs.edit().putInt("upid", id).commit();
    }

    public final int getUpid() {
        // -1 means no upid is stored, including after resetSync clears the preferences.
        return prefs.getInt("upid", -1);
    }


    /*********************************************************************
     * Favorites handling & sync
     *********************************************************************/
    /**
     * Adds an action in the database, or to the buffer while a batch is open.
     *
     * @param objectId object id
     * @param type     object type
     * @param added    true if the object has been favorited, false if unfavorited
     */
    public final synchronized void addAction(int objectId, int type, boolean added) {
        ContentValues values = new ContentValues();
        values.put("object_id", objectId);
        values.put("type", type);
        values.put("timestamp", System.currentTimeMillis());
        // Every call appends a row, so repeated toggles of one object keep their whole history
        // until the server list replaces it.
        values.put("must_sync", 1);
        values.put("added", added ? 1 : 0);

        if (batching) {
            // The hint is not raised here; flushPendingActions raises it when the batch is
            // written.
            pendingActions.add(values);
        } else {
            hasPendingSync = true;
            context.getContentResolver().insert(ActionsContract.CONTENT_URI, values);
        }
    }

    /**
     * Begins a favorite action batch.
     */
    public final synchronized void beginBatch() {
        batching = true;
    }

    /**
     * Saves a favorite action batch.
     */
    public final synchronized void endBatch() {
        // Writes the buffer in one bulk insert; endBatch without beginBatch writes nothing.
        flushPendingActions();
        batching = false;
    }

    /**
     * Computes the json string for the pending actions(favorite changes made since last flush).
     * This also sets the {@link #hasPendingSync} to false if no pending actions were found, saving
     * us from further queries.
     *
     * @return json string or null if no results
     */
    public final String getPendingActionsJson() {
        String result = null;
        JSONArray output = new JSONArray();
        // Not synchronized; reads whatever rows are flagged at call time.
        Cursor cursor = context.getContentResolver().query(ActionsContract.CONTENT_URI, FAVORITE_PROJECTION, "must_sync = 1 ", null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            hasPendingSync = false;
        } else {
            final long current = System.currentTimeMillis();
            do {
                try {
                    JSONObject favorite = new JSONObject();

                    // First Add object id, type and add or remove
                    favorite.put("object_id", cursor.getInt(0));
                    // Column indexes follow FAVORITE_PROJECTION: 0 object_id, 1 type, 2 timestamp,
                    // 3 added; must_sync is not read.
                    favorite.put("object_type", cursor.getInt(1));
                    // Age in whole seconds, truncated: timestamp 9,995,500 with current 10,000,000
                    // gives 4.
                    favorite.put("delta", (current - cursor.getLong(2)) / 1000l);
                    favorite.put("is_favorite", cursor.getInt(3));
                    output.put(favorite);
                } catch (Exception e) {
                    // A failing row is logged and left out; the other rows are still sent.
                    Log.e("GCAccountManager", "exception computing fav actions JSON", e);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }

        // Null rather than "[]" when no row was found or every row failed.
        if (output.length() > 0) {
            result = output.toString();
        }
        return result;
    }

    /**
     * @return true if pending actions probably exist
     */
    public final boolean hasPendingActions() {
        return hasPendingSync;
    }

    /**
     * Marks all the items currently in the Actions table for sync on the next sync process.
     */
    private synchronized void markAllForSync() {
        ContentValues values = new ContentValues(1);
        values.put("must_sync", 1);
        // A null selection flags every row, so the whole history is sent again.
        context.getContentResolver().update(ActionsContract.CONTENT_URI, values, null, null);
        hasPendingSync = true;
    }

    /**
     * Update the action time lines from the given json string. Removes any existing one and avoid to
     * sync as they are now "synced" :-)
     *
     * @param data      json data string
     * @param syncStart time when this sync started
     */
    public final void replaceActions(String data, long syncStart) throws JSONException {
        final JSONArray array = new JSONArray(data);
        final long current = System.currentTimeMillis();
        final int length = array.length();
        final ArrayList<ContentValues> values = new ArrayList<ContentValues>(length);
        for (int i = 0; i < length; i++) {
            JSONObject favorite = array.getJSONObject(i);
            // Entries missing any of the three fields are dropped silently.
            if (!favorite.has("object_type") || !favorite.has("object_id") || !favorite.has("timestamp")) continue;

            // Server timestamps are seconds; this converts to ms and shifts by the time since
            // syncStart. Example: syncStart 1,000,000, timestamp 900, current 1,005,000 gives
            // 905,000.
            final long timestamp = current - (syncStart - favorite.getLong("timestamp") * 1000l);
            ContentValues value = new ContentValues();
            value.put("object_id", favorite.getInt("object_id"));
            value.put("type", favorite.getInt("object_type"));
            value.put("timestamp", timestamp);
            value.put("must_sync", 0);
            value.put("added", 1);
            values.add(value);
        }

        // All parsing is done before this delete, so a JSONException leaves the table untouched.
        context.getContentResolver().delete(ActionsContract.CONTENT_URI, null, null);
        context.getContentResolver().bulkInsert(ActionsContract.CONTENT_URI, values.toArray(new ContentValues[values.size()]));

        synchronized (this) {
            // Cleared before the flush so actions buffered by an open batch raise it again; they
            // are inserted after the delete and survive it.
            hasPendingSync = false;
            flushPendingActions();
            pushAddedFavorites();
            saveSyncTime(System.currentTimeMillis());
        }
    }

    /**
     * Callers hold this object's lock.
     */
    private void flushPendingActions() {
        if (!pendingActions.isEmpty()) {
            context.getContentResolver().bulkInsert(ActionsContract.CONTENT_URI, pendingActions.toArray(new ContentValues[pendingActions.size()]));
            pendingActions.clear();
            hasPendingSync = true;
        }
    }

    private void pushAddedFavorites() {
        final FavoritesEditor editor = FavoritesManager.getInstance(context).edit();
        editor.clear();
        // Only added=1 rows are pushed; the set was cleared first, so anything else leaves the
        // favorites.
        final Cursor cursor = context.getContentResolver().query(ActionsContract.CONTENT_URI, FAVORITE_KEY_PROJECTION, "added = 1", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    editor.addToSet(cursor.getInt(1), cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        editor.save();
    }

    private void saveSyncTime(final long time) {
        prefs.edit().putLong("sync_time", time).commit();
    }

    /**
     * Sets everything as it was on a fresh first install.
     */
    public final void resetSync() {
        // Clears every key in this preference file, including user_json, facebook_id, upid and
        // sync_time.
        prefs.edit().clear().commit();
        // Reflags every stored action so the next sync sends all of them.
        markAllForSync();
    }

    /**
     * Requests a sync of the buffer with the server if due.
     */
    public final void requestSync() {
        requestSyncIfDue(false);
    }

    /**
     * Requests a sync of the buffer with the server if due or forced.
     */
    public final void requestSyncIfDue(boolean force) {
        // Never while a batch is open. Otherwise due when forced, when actions are pending, or
        // after 600000 ms (10 minutes) since sync_time; a missing sync_time counts as 0, so the
        // first check is always due.
        if (ConfigManager.fromContext(context).getBoolean("feature_fav_sync") && !batching && (force || hasPendingSync || System.currentTimeMillis() - prefs.getLong("sync_time", 0) > 600000)) {
            if (!android.support.v4.content.GoeventUtils.isNetworkAvailable(context)) {
                // Records the attempt time without starting the service, so the timed check waits
                // another 10 minutes.
                saveSyncTime(System.currentTimeMillis());
            } else {
                Intent service = new Intent(context, FavoritesSyncService.class);
                context.startService(service);
            }
        }
    }
}
