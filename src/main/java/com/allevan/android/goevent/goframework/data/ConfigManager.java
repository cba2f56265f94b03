package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.model.TimePhase;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A configuration manager.
 *
 */
public final class ConfigManager {

    /** Map storing the configuration. */
    private HashMap<String, String> values;

    /**
     * Creates the configuration manager.
     *
     * @param context   A context
     */
    public ConfigManager(Context context) {
        System.currentTimeMillis();

        // Rows with an empty key or value are skipped, and a later duplicate key overwrites an
        // earlier one. A null cursor leaves the configuration empty.
        this.values = new HashMap<String, String>();

        // Read all the "configuration" fields from the database
        final Cursor result = DatabaseUtils.rawQuery(
            DatabaseHelper.getInstance(context).getDatabase(),
            "SELECT config_key, value FROM AppConfiguration"
        );
        if (result != null) {
            while (result.moveToNext()) {
                String key = result.getString(0);
                String value = result.getString(1);

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    values.put(key, value);
                }
            }
            result.close();
        }
    }

    /**
     * Get the ConfigManager instance from the application.
     *
     * @param context   The context of the caller
     * @return The ConfigManager instance.
     */
    public static ConfigManager fromContext(Context context) {

        return ((GoeventApplication)context.getApplicationContext()).getConfigManager();
    }

    /**
     * Get a string from a configuration key.
     *
     * @param key An app configuration key
     * @return A string
     */
    public final String getString(String key) {
        // Returns null for a key that is missing or was skipped when loading.
        String result = values.get(key);
        return result;
    }

    /**
     * Get a {@code boolean} from a configuration key.
     *
     * @param key An app configuration key
     * @return A {@code boolean}
     */
    public final boolean getBoolean(String key) {
        boolean result = false;
        try {
            // Returns true only for "true", ignoring case. A missing key gives false.
            result = Boolean.parseBoolean(getString(key));
        } catch (Exception e) {
            // Do nothing and return false by default
        }

        return result;
    }

    /**
     * Get an {@code int} from a configuration key.
     *
     * @param key An app configuration key
     * @return An {@code int}
     */
    public final int getInt(String key) {
        int result = 0;
        try {
            // A missing or non-numeric value gives 0, which cannot be told apart from a stored 0.
            result = Integer.parseInt(getString(key));
        } catch (Exception e) {
            // Do nothing and return 0 by default
        }

        return result;
    }

    /**
     * Determine the event {@link TimePhase} for the current date.
     *
     * @return The event phase
     */
    public final TimePhase getEventPhase() {

        // Compare today with the dates configured for the event.
        Date now = new Date();

        final String configStart = this.getString("general_date_start");
        Date startEvent = DatabaseUtils.parseDate(configStart);

        final String configEnd = this.getString("general_date_end");
        // The upper boundary is the configured end passed through DateFormatter.add with 2L, not
        // the configured end itself.
        Date endEvent = DateFormatter.add(
            DatabaseUtils.parseDate(configEnd),
            2L
        );

        // Times before the start are Before and times after the shifted end are After. Both
        // boundary instants count as During.
        if (now.before(startEvent)) {
            return TimePhase.Before;

        } else if (now.after(endEvent)) {
            return TimePhase.After;

        } else {
            return TimePhase.During;
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append("ConfigManager [\n");
        for (Map.Entry<String, String> entry : this.values.entrySet()) {
            result.append(entry.getKey());
            result.append("=>");
            result.append(entry.getValue());
            result.append("\n");
        }
        result.append("]");
        return result.toString();
    }
}
