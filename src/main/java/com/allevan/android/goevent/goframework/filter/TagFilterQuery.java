package com.allevan.android.goevent.goframework.filter;

import android.content.Context;

import com.allevan.android.goevent.goframework.data.Tag;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Class that designates a <code>TagFilterQuery</code>.
 * Extend to implement such a query for a certain object type.
 */
public abstract class TagFilterQuery implements CursorCounter
{
	//
	// -- ABSTRACTION
	//
	public abstract ArrayList<Tag> getTags();
	public abstract Tag getSelectedTag();
	public abstract void setSelectedTag(Tag tag);
	public abstract void appendSelection(StringBuilder builder);
	public abstract String getTitle(Context context);
    /**
     * Selects the object type: 0, 1, 2 or 4, as used by TagSqlUtils.getTagQuery.
     */
    protected abstract int getTagIds();

	//
	// -- PUBLIC METHODS
	//
	/**
	 * Using the <code>TagFilterQuery</code> instance, parse and replace the <code>##TAG_FILTER##</code> tag
	 * inside the <code>baseSelection</code> parameter, returning a new query.
	 *
	 * @param baseSelection A String base selection query statement, containing a <code>##TAG_FILTER##</code> tag somewhere to replace.
	 * @param hasWhereClause Whether the base selection already contains a where clause.
	 *
	 * @return The query, parsed and tag filter inserted.
	 */
	public final String buildFilterClause(String baseSelection, boolean hasWhereClause)
	{
		// Prepare buffer
		StringBuilder baseSelectionBuilder;

		// Do we have a base selection?
		if (baseSelection == null)
		{
			baseSelection = null;
		}
		else
		{
			// Initialize
			baseSelectionBuilder = new StringBuilder();

			// Apply sql
			appendSelection(baseSelectionBuilder);

			// Is this supplementary?
			if (baseSelectionBuilder.length() != 0)
			{
				// The selection x becomes "WHERE x" when the base has no where clause, else " AND
				// x". An empty selection replaces ##TAG_FILTER## with nothing.
				TagSqlUtils.prependWhereOrAnd(baseSelectionBuilder, !hasWhereClause);
			}

			// Replace tag for result
			baseSelection = baseSelection.replaceAll("##TAG_FILTER##", baseSelectionBuilder.toString());
		}

		// Success
		return baseSelection;
	}

	/**
	 * Builds an SQL query that selects the tag ids available for this query's object type.
	 * @return the built query.
	 */
	public final String buildQuery()
	{
		// Get the query template
		String query = TagSqlUtils.getTagQuery(getTagIds());

		// Build
		if (query == null)
		{
			query = null;
		}
		else
		{
			// Prepare buffer
			StringBuilder queryBuilder = new StringBuilder();

			// Get the join operator
			appendJoinClause(queryBuilder);
			// The join clause fills %1$s, the inner subquery, which has no WHERE of its own.
			TagSqlUtils.prependWhereOrAnd(queryBuilder, true);

			// Get a reference string for later		
			String joinOperatorSql = queryBuilder.toString();

			// Reset buffer
			queryBuilder.setLength(0);

			// Get the order operator
			appendOrderClause(queryBuilder);
			// The order clause fills %2$s after the outer WHERE, so it is joined with AND. Both
			// parts stay empty when the overridable methods append nothing.
			TagSqlUtils.prependWhereOrAnd(queryBuilder, false);
			String orderOperatorSql = queryBuilder.toString();

			// Build query
			query = String.format(Locale.US, query, joinOperatorSql, orderOperatorSql);
		}

		return query;
	}

	//
	// -- OVERRIDABLE METHODS
	//
	public void appendJoinClause(StringBuilder builder)
	{
	}
	public void appendOrderClause(StringBuilder builder)
	{
	}
}
