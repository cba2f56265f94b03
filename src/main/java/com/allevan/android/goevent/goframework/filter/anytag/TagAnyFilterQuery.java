/*
 * A tag filter whose conditions match rows carrying any of its tag ids, joined with OR. The
 * constructor builds the tag list synchronously from TagManager, sorted and with a leading null,
 * and notifies the listener before returning. appendSelection narrows to the selected tag when one
 * is set. getTagColor colors rows from that tag or from the first row id found in the list.
 */
package com.allevan.android.goevent.goframework.filter.anytag;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TagManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.CursorCounter;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagSqlUtils;
import com.allevan.android.goevent.goframework.filter.TagTable;

import java.util.ArrayList;
import java.util.Collections;

public class TagAnyFilterQuery extends com.allevan.android.goevent.goframework.filter.TagFilterQuery implements CursorCounter {
    protected final int[] tagIds;
    protected final int tagType;
    private int titleId;
    private ArrayList<Tag> tags;
    private Tag selectedTag;

    public TagAnyFilterQuery(Context context, FilterBuiltListener listener, int[] tagIds, int tagType) {
        this.tagIds = tagIds;
        this.tagType = tagType;
        titleId = 51300;

        // Null or empty ids leave tags null, so getTags returns null and unselected rows get color
        // 0.
        if ((tagIds == null) || (tagIds.length <= 0)) {
            tags = null;
        } else {
            TagManager tagManager = TagManager.getInstance(context);
            tags = new ArrayList<>();
            for (int tag : tagIds) {
                Tag personalTag = tagManager.getTag(tagType, tag);
                if (personalTag != null) {
                    tags.add(personalTag);
                }
            }
            // Sorting uses Tag's natural ordering and runs before the null is inserted, so the
            // null never takes part in a comparison.
            Collections.sort(tags);
            // Choices are offered only for two or more known tags. For example, ids {4, 9} with
            // only 4 known leave tags null, and getTagColor then returns 0 for unselected rows.
            if (tags.size() > 1) {
                tags.add(0, null);
            } else {
                tags = null;
            }
        }
        // The listener is called after tags is settled, so getTags already holds the result inside
        // the callback.
        if (listener != null) {
            listener.onFilterBuilt(this);
        }
    }

    @Override
    public final void appendSelection(StringBuilder selectionBuilder) {
        if (selectedTag == null) {
            // With no selection, every id is OR-joined. For ids {4, 9} the template gives one
            // "%,4,%" test and one "%,9,%" test.
            TagSqlUtils.appendTagCondition(selectionBuilder, tagType, tagIds, "%s.%s LIKE \"%%,%d,%%\"", " OR ", TagTable.ObjectTable);
        } else {
            // Null is passed for the id array, leaving selectedTag as the only tag source handed
            // over.
            TagSqlUtils.appendTagConditionForTag(selectionBuilder, tagType, null, selectedTag, "%s.%s LIKE \"%%,%d,%%\"", " OR ", TagTable.ObjectTable);
        }
    }

    @Override
    protected final int getTagIds() {
        return tagType;
    }

    @Override
    public final ArrayList<Tag> getTags() {
        return tags;
    }

    @Override
    public final String getTitle(Context context) {
        return TextManager.getInstance(context).getText(titleId);
    }

    @Override
    public final int getTagColor(Context context, Cursor cursor) {
        int color = 0;
        // With a selection, every row takes that tag's color. Otherwise the row's ids are checked
        // in their own order against tags, skipping the leading null.
        if (selectedTag != null) {
            color = selectedTag.color;
        } else {
            String tagIds = GoeventUtils.getString(cursor, "Tags");
            int[] persoTags = TagSqlUtils.parseTagIds(tagIds);
            if ((persoTags != null) && (persoTags.length > 0)) {
                if (tags != null) {
                    for (int tagId : persoTags) {
                        for (Tag tag : tags) {
                            if ((tag != null) && (tag.id == tagId)) {
                                return tag.color;
                            }
                        }
                    }
                }
            }
        }

        return color;
    }

    @Override
    public final void setSelectedTag(Tag tag) {
        selectedTag = tag;
    }

    @Override
    public final Tag getSelectedTag() {
        return selectedTag;
    }
}
