package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * An extension of {@link ResultReceiver} that can be detached.
 */
public class GCDetachableResultReceiver extends ResultReceiver {
	private static final String logTag = GCDetachableResultReceiver.class.getSimpleName();
	/**
	 * Null while detached; only attach and detach change it.
	 */
	private ServiceCallbacks delegate;

	/**
	 * Constructor
	 * @param handler a handler to use
	 */
	public GCDetachableResultReceiver(Handler handler) {
		super(handler);
	}

	/**
	 * Detach the receiver.
	 */
	public final void detach() {
		this.delegate = null;
	}

	/**
	 * Attach the receiver to the given {@link ServiceCallbacks} client.
	 * @param delegate the client that receives the results
	 */
	public final void attach(ServiceCallbacks delegate) {
		this.delegate = delegate; 
	}

	/**
	 * Runs on the given handler's thread. Results that arrive while detached are logged and lost.
	 * They are not queued for a later attach.
	 */
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (delegate != null) {
			delegate.onResult(resultCode, resultData);
		}
		else {
			Log.w(logTag, "Dropping result on floor for code " + resultCode + ": " + resultData);
		}
	}
}
