package com.allevan.android.goevent.gcframework.util;

import android.os.Bundle;

/**
 * Client of a {@link GCDetachableResultReceiver}: receives the results a sync service sends.
 */
public interface ServiceCallbacks {
	/**
	 * @param resultCode the code the service sent
	 * @param resultData the data the service sent
	 */
	public void onResult(int resultCode, Bundle resultData);
}
