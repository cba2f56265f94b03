/*
 * Loads every tag once into an in-memory index keyed by object type and then internal id, and
 * resolves tag ids from that index. getTagsByQuery runs caller-supplied SQL that yields ids, maps
 * them through getTag, and returns the known tags sorted by title.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tag management
 */
public class TagManager {
    private SparseArray<SparseArray<Tag>> tagsByType;

    private static final String LOG_TAG = TagManager.class.getSimpleName();

    public TagManager(Context context) {

        tagsByType = new SparseArray<SparseArray<Tag>>();

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
        String query = "SELECT _id, external_id, object_type, title, color FROM Tags";

        // The full Tags table is read at construction; later changes to it are not seen by this
        // instance.
        Cursor c = DatabaseUtils.rawQuery(db, query);
        if (c != null) {
            while (c.moveToNext()) {
                int type = c.getInt(2);
                SparseArray<Tag> tags = tagsByType.get(type);
                // A type bucket is created even when the row is then skipped, so a type whose tags
                // all lack titles yields null ids rather than the unknown-type log.
                if (tags == null) {
                    tags = new SparseArray<Tag>();
                    tagsByType.put(type, tags);
                }

                int internalId = c.getInt(0);
                String title = c.getString(3);
                String color = c.getString(4);
                String id = c.getString(1);

                // Tags with an empty title are never indexed and resolve to null.
                if (!TextUtils.isEmpty(title)) {
                    tags.put(internalId, new Tag(internalId, title, color));
                }
            }

            c.close();
        }

    }

    public static TagManager getInstance(Context context) {
        return ((GoeventApplication) context.getApplicationContext()).getTagManager();
    }

    /**
     * Gets a tag for a given internal id.
     */
    public final Tag getTag(int type, int id) {
        // Returns null both for an unknown type, which is logged here, and for an unknown id
        // within a known type, which is not.
        Tag result = null;
        SparseArray<Tag> tags = tagsByType.get(type);
        if (tags != null) {
            result = tags.get(id);
        } else {
            Log.e(LOG_TAG, "Tag issue - Unknown Type:" + type);
        }

        return result;
    }

    /**
     * Gets the list of tags by query. The first column of the query must hold internal tag ids.
     *
     * @param context application context
     * @param query   query to do for tags
     * @return list of tags from the query
     */
    public final ArrayList<Tag> getTagsByQuery(Context context, int type, String query) {
        // A null query yields null, while a query with no rows yields an empty list.
        if (query == null) {
            return null;
        }

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
        Cursor cursor = DatabaseUtils.rawQuery(db, query);

        ArrayList<Tag> tags = new ArrayList<Tag>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int tagId = cursor.getInt(0);
                // Ids are looked up in the given type's bucket; ids missing from it are logged and
                // dropped rather than failing the whole list.
                Tag tag = getTag(type, tagId);
                if (tag != null) {
                    tags.add(tag);
                } else {
                    Log.e(LOG_TAG, "Tag issue - Unknown:" + tagId);
                }
            }

            cursor.close();
        }
        // Sorted by title through Tag.compareTo, so database row order is not preserved.
        Collections.sort(tags);

        return tags;
    }
}
