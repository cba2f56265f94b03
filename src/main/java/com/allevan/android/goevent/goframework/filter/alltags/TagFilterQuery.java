/*
 * A tag filter whose row conditions require all of its tag ids, joined with AND. The constructor
 * stores ids, type, title text id and listener. It then gets the tag choices in one of two ways:
 * by handing itself, a TagsLoadedListener, to a TagLoadTask, or by querying TagManager
 * synchronously and calling onTagsLoaded directly. onTagsLoaded keeps the list and reports the
 * finished filter to the FilterBuiltListener. The append methods write SQL fragments for the
 * selection, join and order builders. getTagColor picks a row's color from the selected tag or
 * from the loaded list.
 */
package com.allevan.android.goevent.goframework.filter.alltags;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.GoeventUtils;

import com.allevan.android.goevent.goframework.data.Tag;
import com.allevan.android.goevent.goframework.data.TagManager;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagLoadTask;
import com.allevan.android.goevent.goframework.filter.TagSqlUtils;
import com.allevan.android.goevent.goframework.filter.TagsLoadedListener;
import com.allevan.android.goevent.goframework.filter.TagTable;

import java.util.ArrayList;

public class TagFilterQuery extends com.allevan.android.goevent.goframework.filter.TagFilterQuery implements TagsLoadedListener{
    protected final int[] tagIds;
    protected final int tagType;
    private int titleId;
    private ArrayList<Tag> tags;
    private Tag selectedTag;
    private FilterBuiltListener listener;
    private int[] excludedTags;

    public TagFilterQuery(Context context) {
        // Takes the synchronous path with null ids and tag type 1. Tags are fetched through
        // buildQuery before the constructor returns, and no listener is notified.
        this(context, null, null, null, 1, -1, false);
    }

    public TagFilterQuery(Context context, FilterBuiltListener listener, int[] tagIds, int tagType, int titleId) {
        this(context, listener, tagIds, tagIds, tagType, titleId);
    }
    public TagFilterQuery(Context context, FilterBuiltListener listener, int[] tagIds, int[] excludedTags, int tagType, int titleId) {
        this(context, listener, tagIds, excludedTags, tagType, titleId, true);
    }

    public TagFilterQuery(Context context, FilterBuiltListener listener, int[] tagIds, int[] excludedTags, int tagType, int titleId, boolean shouldLoad) {
        // Fields are assigned before loading starts because the synchronous branch reaches
        // onTagsLoaded, and so the listener, before the constructor returns.
        this.tagIds = tagIds;
        this.excludedTags = excludedTags;
        this.titleId = titleId;
        this.tagType = tagType;
        this.listener = listener;
        if (shouldLoad) {
            // Until onTagsLoaded runs, tags stays null, and getTagColor returns 0 for unselected
            // rows.
            TagLoadTask task = new TagLoadTask(context, this, this);
            task.execute();
        } else {
            ArrayList<Tag> list = TagManager
                    .getInstance(context)
                    .getTagsByQuery(context, tagType, buildQuery());
            // A null is put at index 0 only for a non-empty list, so three tags become [null, a,
            // b, c]. getTagColor skips that null.
            if ((list != null) && (list.size() > 0)) {
                list.add(0, null);
            }
            onTagsLoaded(list);
        }
    }

    @Override
    public final void onTagsLoaded(ArrayList<Tag> arrList) {
        tags = arrList;
        if(listener != null)
            listener.onFilterBuilt(this);
    }

    @Override
    public final void appendSelection(StringBuilder selectionBuilder) {
        // Read as a String.format pattern, the template yields for id 7 a clause like X.Y LIKE
        // "%,7,%", which matches a comma-wrapped id list containing 7.
        TagSqlUtils.appendTagConditionForTag(selectionBuilder, tagType, tagIds, selectedTag, "%s.%s LIKE \"%%,%d,%%\"", " AND ", TagTable.ObjectTable);
    }

    @Override
    public final void appendJoinClause(StringBuilder selectionBuilder) {
        // Equality tests joined with OR are met by an association row for any one of the ids.
        TagSqlUtils.appendTagCondition(selectionBuilder, tagType, tagIds, "%s.%s = %d", " OR ", TagTable.TagAssociationTable);
    }

    @Override
    public final void appendOrderClause(StringBuilder orderBuilder) {
        // Not-equal tests for excludedTags, joined with AND. With the five-argument constructor
        // these are the same ids as tagIds.
        TagSqlUtils.appendTagCondition(orderBuilder, tagType, excludedTags, "%s.%s != %d", " AND ", TagTable.TagAssociationTable);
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
        // With no selection, parsed row ids {9, 4} and tags [null, 4 red, 9 blue] give blue,
        // because the outer loop follows the row's order. 0 is returned when tags is null or
        // nothing matches.
        int color = 0;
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
