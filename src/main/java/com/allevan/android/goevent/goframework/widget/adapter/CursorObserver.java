package com.allevan.android.goevent.goframework.widget.adapter;

import android.database.DataSetObserver;

/**
 * Forwards cursor data-set events, updating the adapter's dataValid before notifying its own
 * observers.
 */
final class CursorObserver extends DataSetObserver
{
	private CursorListAdapter adapter;
	
	private CursorObserver(CursorListAdapter adapter)
	{
		super();
		
		this.adapter = adapter;
	}
	
	// the byte parameter only tells this constructor apart from the private one
	CursorObserver(CursorListAdapter adapter, byte unused)
	{
		this(adapter);
	}
	
	@Override
	public final void onChanged()
	{
		adapter.dataValid = true;
		// mark the data set dirty
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onInvalidated()
	{
		adapter.dataValid = false;
		// mark the data set invalid
		adapter.notifyDataSetInvalidated();
	}
}
