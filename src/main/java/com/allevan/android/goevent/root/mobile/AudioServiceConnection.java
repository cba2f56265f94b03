/*
 * Service connection that does nothing once the audio service binds and only logs an error when
 * that service disconnects.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class AudioServiceConnection implements ServiceConnection {

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Log.e(GoeventApplication.TAG, "GOAudioManager has been disconnected");
	}
}
