package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Text translations manager.
 */
public final class TextManager {
    /**
     * Type 0 texts keyed by foreign_id.
     */
    private SparseArray<String> plainTexts;
    /**
     * Types 1, 2 and 3 keyed by foreign_id, held in slots 0, 1 and 2.
     */
    private SparseArray<List<String>> typedTexts;

    public TextManager(Context context) {

        plainTexts = new SparseArray<String>();
        typedTexts = new SparseArray<List<String>>();

        SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
        Cursor cursor = DatabaseUtils.rawQuery(database, String.format(Locale.US, "SELECT foreign_id, value FROM Texts WHERE type=%d ", 0));

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int key = cursor.getInt(0);
                String text = cursor.getString(1);
                if (!TextUtils.isEmpty(text)) {
                    // Turns each literal backslash-n stored in the database into a real newline.
                    plainTexts.put(key, text.replaceAll("\\\\n", "\n"));
                }
            }
            cursor.close();
        }

        // The ordering keeps each foreign_id's rows together; the loop starts a new list whenever
        // the id changes.
        cursor = DatabaseUtils.rawQuery(database, String.format(Locale.US, "SELECT foreign_id, type, value FROM Texts WHERE type IN (%1$d, %2$d, %3$d) ORDER BY foreign_id ASC, type ASC", 1, 2, 3));
        if (cursor != null) {
            int last = -1;
            List<String> textList = null;
            while (cursor.moveToNext()) {
                int key = cursor.getInt(0);
                if (key != last) {
                    last = key;
                    // Fixed-size list: slots can be set but not added; unset slots stay null.
                    textList = Arrays.asList(new String[]{null, null, null});
                    typedTexts.put(key, textList);
                }

                String text = cursor.getString(2);
                int type = cursor.getInt(1);
                if (!TextUtils.isEmpty(text)) {
                    text = text.replaceAll("\\\\n", "\n");
                    // Other type values are ignored.
                    switch (type) {
                        case 3:
                            textList.set(2, text);
                            break;
                        case 1:
                            textList.set(0, text);
                            break;
                        case 2:
                            textList.set(1, text);
                            break;
                    }
                }
            }

            cursor.close();
        }

        DateFormatter.initialize();
    }

    public static TextManager getInstance(Context context) {
        return ((GoeventApplication) context.getApplicationContext()).getTextManager();
    }

    /**
     * Gets a plain text by key.
     *
     * @param langId text id
     * @return text or empty string if the text does not exist
     */
    public final String getText(int langId) {
        // Missing or empty texts come back as "", never null.
        return getTextOfType(langId, 0, null);
    }

    /**
     * Gets a text by key and type.
     *
     * @param langId  resource string id
     * @param type    text type
     * @param context context for db looks (can be null for plain texts)
     * @return text or empty text if the text was not found
     */
    public final String getTextOfType(int langId, int type, Context context) {
        String text;
        switch (type) {
            case 0:
                text = plainTexts.get(langId);
                if (text == null) {
                    text = "";
                }
                break;
            default:
                // Non-zero types hit the database on every call and need a non-null context; type
                // 0 ignores context.
                final String query = String.format(Locale.US, "SELECT value FROM Texts WHERE foreign_id=%d AND type=%d ", langId, type);
                final SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
                final Cursor cursor = DatabaseUtils.rawQuery(database, query);
                String temp = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        temp = cursor.getString(0);
                    }
                    cursor.close();
                }
                if (temp != null) {
                    text = temp.replaceAll("\\\\n", "\n");
                } else {
                    text = "";
                }
                break;
        }
        return text;
    }

    /**
     * Format a simple translation with the given arguments.
     *
     * @param stringId id of the translation
     * @param objects  variadic list of arguments
     */
    public final String formatText(int stringId, Object... objects) {
        // A missing text formats to "".
        return String.format(Locale.US, getTextOfType(stringId, 0, null), objects);
    }

    /**
     * Format a complex translation with the given arguments.
     *
     * @param type    selects the variant: 0 the first, 1 the second, anything else the third
     * @param stringId id of the translation
     * @param objects variadic list of arguments
     */
    public final String formatTypedText(int stringId, int type, Object... objects) {
        int index;
        switch (type) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            // Any other type, including 2, selects the third variant.
            default:
                index = 2;
                break;
        }
        final String text;
        final List<String> parts = typedTexts.get(stringId);
        if (parts != null && parts.get(index) != null) {
            // Unlike formatText, this formats with the default locale.
            text = String.format(parts.get(index), objects);
        } else {
            text = "";
        }

        return text;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TextManager [\n");
        for (int i = 0, count = plainTexts.size(); i < count; i++) {
            int key = plainTexts.keyAt(i);
            String value = plainTexts.get(key);
            builder.append(key).append("=>").append(value).append("\n");
        }
        builder.append("]");
        return builder.toString();
    }
}
