/*
 * Replaces the ##TAG_FILTER## token in a query with conditions on TagTable.ShowTable that require
 * every given tag id, joined with AND. The inherited TagFilterQuery constructors store the ids and
 * tag type 1 and start loading the tag list.
 */
package com.allevan.android.goevent.goframework.filter.alltags;

import android.content.Context;

import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.StringTransformer;
import com.allevan.android.goevent.goframework.filter.TagSqlUtils;
import com.allevan.android.goevent.goframework.filter.TagTable;

public final class ShowTagFilter extends TagFilterQuery implements StringTransformer {

    public ShowTagFilter(Context context, FilterBuiltListener listener, int[] tagIds) {
        super(context, listener, tagIds, 1, 51300);
    }

    public ShowTagFilter(Context context, FilterBuiltListener listener, int[] tagIds, int[] excludedTags) {
        super(context, listener, tagIds, excludedTags, 1, 51300);
    }

    @Override
    public final String transform(String query) {
        // Every occurrence of the token is replaced, and the clause is rebuilt on each call. A
        // null query gives null.
        return query == null ? null : query.replaceAll("##TAG_FILTER##", buildTagSelectionQuery());
    }

    private String buildTagSelectionQuery() {
        StringBuilder selectionBuilder = new StringBuilder();
        TagSqlUtils.appendTagCondition(selectionBuilder, tagType, tagIds, "%s.%s LIKE \"%%,%d,%%\"", " AND ", TagTable.ShowTable);
        // The prefix is added only when a condition was written, so with no ids the token becomes
        // an empty string.
        if (selectionBuilder.length() != 0) {
            TagSqlUtils.prependWhereOrAnd(selectionBuilder, false);
        }
        return selectionBuilder.toString();
    }
}
