/*
 * Replaces the ##TAG_FILTER## token in a query with conditions on TagTable.ShowTable matching any
 * of the given tag ids, joined with OR. It uses tag type 1 and the tag list built by the inherited
 * TagAnyFilterQuery constructor.
 */
package com.allevan.android.goevent.goframework.filter.anytag;

import android.content.Context;

import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.StringTransformer;
import com.allevan.android.goevent.goframework.filter.TagSqlUtils;
import com.allevan.android.goevent.goframework.filter.TagTable;

public final class ShowTagAnyFilter extends TagAnyFilterQuery implements StringTransformer {

    public ShowTagAnyFilter(Context context, FilterBuiltListener listener, int[] tagIds) {
        super(context, listener, tagIds, 1);
    }

    @Override
    public final String transform(String query) {
        return query == null ? null : query.replaceAll("##TAG_FILTER##", buildTagSelectionQuery());
    }

    private String buildTagSelectionQuery() {
        StringBuilder selectionBuilder = new StringBuilder();
        TagSqlUtils.appendTagCondition(selectionBuilder, tagType, tagIds, "%s.%s LIKE \"%%,%d,%%\"", " OR ", TagTable.ShowTable);
        // The prefix is added only when a condition was written, so with no ids the token becomes
        // an empty string.
        if (selectionBuilder.length() != 0) {
            TagSqlUtils.prependWhereOrAnd(selectionBuilder, false);
        }
        return selectionBuilder.toString();
    }
}
