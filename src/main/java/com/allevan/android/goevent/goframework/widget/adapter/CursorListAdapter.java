package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter over a cursor that can hide single rows, so adapter positions skip hidden cursor rows.
 */
public abstract class CursorListAdapter extends BaseAdapter
{
	private boolean initialized;
	/**
	 * Package-private so CursorObserver can flip it when the cursor changes or is invalidated.
	 */
	boolean dataValid;
	
	private int idColumn;
	/**
	 * Keeps the constructor's value, so -2 makes each new cursor in setCursor look up "_id" again.
	 */
	private int requestedIdColumn;
	
	private Cursor cursor;
	private Context context;
	private List<Integer> hiddenPositions = new ArrayList<Integer>();

	private ChangeObserver changeObserver;
	private DataSetObserver dataObserver = new CursorObserver(this, (byte) 0);
	
	public CursorListAdapter(Context context, Cursor cursor)
	{
		// -2 means look up the "_id" column.
		init(context, cursor, -2);
	}
	
	public CursorListAdapter(Context context, Cursor cursor, int idColumn)
	{
		init(context, cursor, idColumn);
	}
	
	private void init(Context context, Cursor cursor, int idColumn)
	{
		boolean cursorPresent = cursor != null;
		
		this.initialized = true;
		this.cursor = cursor;
		this.dataValid = cursorPresent;
		this.context = context;
		this.requestedIdColumn = idColumn;
		
        if (cursorPresent == false)
        {
        	idColumn = -1;
        }
        else if (-2 == idColumn)
        {
        	// Throws IllegalArgumentException if the cursor has no "_id" column.
        	idColumn = cursor.getColumnIndexOrThrow("_id");
        }
		
        this.idColumn = idColumn;
        
        changeObserver = new ChangeObserver(this);
        
        if (cursorPresent)
        {
            cursor.registerContentObserver(changeObserver);
            cursor.registerDataSetObserver(dataObserver);
        }
	}
	
	public final Cursor getCursor()
	{
		return cursor;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		int count = 0;
		
		if (dataValid && cursor != null)
		{
			// Hidden rows are left out; e.g. 10 rows with 2 hidden gives 8.
			count = cursor.getCount() - hiddenPositions.size();
		}
		
		return count;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		Object item = null;
		position = toCursorPosition(position);
		
		if (dataValid && cursor != null)
		{
			cursor.moveToPosition(position);
			// Returns the shared cursor moved to the row, so read it before the next call.
			item = cursor;
		}
		
		return item;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		long itemId = 0;
		position = toCursorPosition(position);
		
		if (dataValid && cursor != null && cursor.moveToPosition(position))
		{
			itemId = cursor.getLong(idColumn);
		}
		
		return itemId;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds()
	{
		// Ids come from idColumn, so they stay stable across requeries.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		position = toCursorPosition(position);

		if (!dataValid)
		{
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		
		if (!cursor.moveToPosition(position))
		{
			throw new IllegalStateException("couldn't move cursor to position " + position);
		}

		View v;
		if (convertView == null)
		{
			v = newView(context, parent);
		}
		else
		{
			v = convertView;
		}
		
		bindView(v, context, cursor);
		
		return v;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		position = toCursorPosition(position);
		View view = null;
		
		if (dataValid)
		{
			cursor.moveToPosition(position);
			if (convertView == null)
			{
				view = newView(context, parent);
			}
			else
			{
				view = convertView;
			}
			bindView(view, context, cursor);
		}
		
		return view;

	}
	
	/**
	 * Makes a new view to hold the data pointed to by the cursor.
	 * @param context Interface to application's global information
	 * @param parent The parent to which the new view is attached to
	 * @return the newly created view.
	 */
	public abstract View newView(Context context, ViewGroup parent);

	/**
	 * Bind an existing view to the data pointed to by cursor
	 * @param view Existing view, returned earlier by newView
	 * @param context Interface to application's global information
	 * @param cursor The cursor from which to get the data.  The cursor is already
	 * moved to the correct position.
	 */
	public abstract void bindView(View view, Context context, Cursor cursor);
	
	public void setCursor(Cursor cursor)
	{
		if (cursor != this.cursor)
		{
			// Hidden positions index the old cursor's rows, so they are dropped.
			hiddenPositions.clear();
			
			if (this.cursor != null)
			{
				this.cursor.unregisterContentObserver(changeObserver);
				this.cursor.unregisterDataSetObserver(dataObserver);
				// The replaced cursor is closed here; the adapter owns whatever cursor it holds.
				this.cursor.close();
			}
			this.cursor = cursor;
			if (cursor != null)
			{
				cursor.registerContentObserver(changeObserver);
				cursor.registerDataSetObserver(dataObserver);
				idColumn = requestedIdColumn == -2 ? cursor.getColumnIndexOrThrow("_id") : requestedIdColumn;
				dataValid = true;
				// notify the observers about the new cursor
				notifyDataSetChanged();
			}
			else
			{
				idColumn = -1;
				dataValid = false;
				notifyDataSetInvalidated();
			}
		}
	}
	
	/**
	 * Re-query the cursor.
	 */
	protected final void requery()
	{
		if (initialized && cursor != null && !cursor.isClosed())
		{
			// A failed requery marks the data invalid.
			dataValid = cursor.requery();
		}
	}
	
	/**
	 * Walks the hidden cursor positions in ascending order and shifts past each one at or below
	 * the position. E.g. with hidden {1, 3}, adapter 1 maps to cursor 2 and adapter 2 maps to
	 * cursor 4.
	 */
	private int toCursorPosition(int adapterPosition)
	{
		int hiddenPositionsCount = hiddenPositions.size();
		int cursorPosition = adapterPosition;
		
		for (int i = 0; i < hiddenPositionsCount; i++)
		{
			int hiddenPosition = hiddenPositions.get(i);
			if (cursorPosition >= hiddenPosition) cursorPosition++;
		}
		
		return cursorPosition;
	}
	
	public final void hidePosition(int position)
	{
		// Takes an adapter position but stores the cursor position. Duplicates are ignored, and no
		// observer is notified here.
		position = toCursorPosition(position);
		
		if (hiddenPositions.contains(position) == false)
		{
			hiddenPositions.add(position);
			Collections.sort(hiddenPositions);
		}
	}
	
}
