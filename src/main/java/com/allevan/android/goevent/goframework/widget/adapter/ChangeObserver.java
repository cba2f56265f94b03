/*
 * ContentObserver that forwards every change to the adapter's requery; its Handler binds to the
 * creating thread's Looper, so onChange runs there, and self notifications are delivered as well.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Re-queries the adapter's cursor when its content changes.
 */
final class ChangeObserver extends ContentObserver
{
	private CursorListAdapter adapter;
	
	ChangeObserver(CursorListAdapter adapter)
	{
		super(new Handler());
		
		this.adapter = adapter;
	}
	
	@Override
	public final boolean deliverSelfNotifications()
	{
		return true;
	}
	
	@Override
	public final void onChange(boolean selfChange)
	{
		adapter.requery();
	}
}
