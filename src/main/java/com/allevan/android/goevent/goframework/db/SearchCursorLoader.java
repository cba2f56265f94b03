package com.allevan.android.goevent.goframework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.goframework.filter.TagFilterQuery;

/**
 * Utility wrapper to an {@link android.support.v4.content.AsyncTaskLoader} to easily perform database searches
 * and handle that load in the best way possible.
 */
public final class SearchCursorLoader extends android.support.v4.content.AsyncTaskLoader
{
	private Cursor	cursor;
	private String	selection	= null;
	private boolean autoClose =	true;



	/**
	 * Default constructor that allows specifying an initial selection string.
	 *
	 * @param context       The application context to use when handling the query.
	 * @param baseSelection A string containing an SQL statement that will be used to perform the search in the database.
	 */
	public SearchCursorLoader(Context context, String baseSelection)
	{
		// Initialize with base call
		super(context);
		setSelection(baseSelection);
	}

	/**
	 * Utility constructor that formats the selection string by adding the correct tag query clause to a base string.
	 *
	 * @param context          The application context to use when handling the query.
	 * @param baseSelection    A string containing a SQL  statement, assumed to already contain a where clause.
	 * @param tagFilterQuery   A <code>TagFilterQuery</code> instance used to build the query's tag filter clause.
	 */
	public SearchCursorLoader(Context context, String baseSelection, TagFilterQuery tagFilterQuery)
	{
		super(context);
		setSelection(tagFilterQuery != null ? tagFilterQuery.buildFilterClause(baseSelection, true) : baseSelection);
	}

	/**
	 * Utility constructor that formats the selection string by adding the correct tag query clause to a base string.
	 *
	 * @param context          The application context to use when handling the query.
	 * @param baseSelection    A string containing a SQL  statement.
	 * @param tagFilterQuery   A <code>TagFilterQuery</code> instance used to build the query's tag filter clause.
	 * @param hasWhereClause   Whether the input selection query contains a where clause or not.
	 * @param sortOrderClause  The clause to replace sortOrder placeholder tags with.
	 */
	public SearchCursorLoader(Context context, String baseSelection, TagFilterQuery tagFilterQuery, boolean hasWhereClause, String sortOrderClause)
	{
		// Initialize with selection.
		super(context);
		if (tagFilterQuery != null)
		{
			baseSelection = tagFilterQuery.buildFilterClause(baseSelection, hasWhereClause);
		}

		// The tag filter goes in first, so a ##SORT_ORDER## tag inside the filter clause is
		// replaced too. sortOrderClause is a replaceAll replacement string, so '$' and '\' in it
		// are treated specially.
		setSelection(baseSelection == null ? null : baseSelection.replaceAll("##SORT_ORDER##", sortOrderClause));
	}

	public SearchCursorLoader(Context context, String baseSelection, String sortOrderClause)
	{
		super(context);
		setSelection(baseSelection == null ? null : baseSelection.replaceAll("##SORT_ORDER##", sortOrderClause));
	}


	/**
	 * Stores a query's selection String, removing any placeholder tags that are still left in it.
	 *
	 * @param selection A selection String.
	 */
	private void setSelection(String selection)
	{
		// Remove tags, now the query is being set
		if (selection != null)
		{
			// Remove sortOrder tags
			if (selection.contains("##SORT_ORDER##"))
			{
				// Any placeholder still left here is dropped, so a query built without a filter or
				// sort clause still runs as plain SQL.
				selection = selection.replaceAll("##SORT_ORDER##", "");
			}

			// Remove tagFilter tags
			if (selection.contains("##TAG_FILTER##"))
			{
				selection = selection.replaceAll("##TAG_FILTER##", "");
			}
		}

		this.selection = selection;
	}

	/**
	 * Takes ownership of newCursor. After a reset a late result is closed at once. Otherwise it
	 * becomes the current cursor, and the previous one is closed only after the new one is
	 * delivered, so the consumer is never handed a closed cursor.
	 */
	private void swapCursor(Cursor newCursor)
	{
		if (isReset())
		{
			// An async query came in while the loader is reset
			if (newCursor != null)
			{
				newCursor.close();
			}
		}
		else
		{
			Cursor oldCursor = cursor;
			cursor = newCursor;

			// If the Loader is started, deliver the latest Cursor instance, because it's always the most recent one.
			if (isStarted())
			{
				super.deliverResult(newCursor);
			}

			// Close the old one
			if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed())
			{
				oldCursor.close();
			}
		}
	}

	@Override
	public final void onCanceled(Object data)
	{
		Cursor canceledCursor = (Cursor) data;
		super.onCanceled(canceledCursor);

		// Close the cursor of a canceled load.
		closeCursor(canceledCursor);
	}

	/**
	 * Implementation of "data loading" of the super class by using a simple {@link Cursor}.
	 */
	@Override
	public final Object loadInBackground()
	{
		// Try to get a writable database
		SQLiteDatabase database = DatabaseHelper.getInstance(getContext()).getDatabase();

		// Execute query
		Cursor result = database.rawQuery(selection, null);

		// Count items in the cursor.
		if (result != null) {
			// getCount makes the query run here on the loading thread, rather than later when the
			// cursor is first read.
			result.getCount();
		}

		// Finish
		return result;
	}


	@Override
	public final void deliverResult(Object newData)
	{
		// Every result goes through swapCursor so the same ownership and closing rules apply.
		swapCursor((Cursor) newData);
	}


	@Override
	protected final void onStartLoading()
	{
		if (cursor != null)
		{
			// Re-delivers the cached cursor when the loader is started again.
			swapCursor(cursor);
		}

		// A new query runs only when content changed or nothing is cached yet.
		if (takeContentChanged() || cursor == null)
		{
			forceLoad();
		}
	}

	@Override
	protected final void onStopLoading()
	{
		cancelLoad();
	}

	@Override
	protected final void onReset()
	{
		super.onReset();
		cancelLoad(); 	// Ensure the loader is stopped
		// Close the cursor.
		if (cursor != null)
		{
			closeCursor(cursor);
		}
		cursor = null;
	}

	private void closeCursor(Cursor cursor)
	{
		if (cursor != null && !cursor.isClosed() && autoClose)
		{
			cursor.close();
		}
	}

	/**
	 * After this, cursors from canceled loads and the one held at reset stay open for the caller
	 * to close. swapCursor still closes replaced cursors.
	 */
	public final void disableAutoClose()
	{
		this.autoClose = false;
	}
}
