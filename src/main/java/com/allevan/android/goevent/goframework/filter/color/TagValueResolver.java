package com.allevan.android.goevent.goframework.filter.color;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TagManager;
import com.allevan.android.goevent.goframework.filter.CursorCounter;
import com.allevan.android.goevent.goframework.filter.TagSqlUtils;

/**
 * Returns the color of the first tag id on the row that TagManager knows for
 * the row's TagType, or 0 when none is known.
 */
public final class TagValueResolver implements CursorCounter {
    @Override
    public final int getTagColor(Context context, Cursor cursor) {
        String tagIds = GoeventUtils.getString(cursor, "Tags");
        int type = GoeventUtils.getInt(cursor, "TagType");

        int color = 0;
        int[] tags = TagSqlUtils.parseTagIds(tagIds);
        if (tags != null) {
            // The order of ids on the row decides which color wins; later known ids are ignored.
            for (int tag : tags) {
                Tag tagObject = TagManager.getInstance(context).getTag(type, tag);
                if (tagObject != null) {
                    color = tagObject.color;
                    break;
                }
            }
        }
        return color;
    }
}
