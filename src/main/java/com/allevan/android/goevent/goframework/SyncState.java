/*
 * Per-sync state used by SyncFragment: a result receiver whose Handler is bound to the creating
 * thread's looper, and the phase bit set that onResult reads and writes.
 */
package com.allevan.android.goevent.goframework;

import android.os.Handler;

import com.allevan.android.goevent.gcframework.util.GCDetachableResultReceiver;

public final class SyncState {
	
	public GCDetachableResultReceiver statusReceiver = new GCDetachableResultReceiver(new Handler());
	public int flags;

	protected SyncState() {
		flags &= ~2;
		flags &= ~4;
		flags &= ~8;
	}
}
