/*
 * Forwards service connection callbacks to an optional delegate, first publishing the binder into
 * AudioController.service so controller calls work before the delegate runs.
 */
package com.allevan.android.goevent.goframework.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allevan.android.goevent.goframework.audio.AudioServiceBinder;

public final class AudioServiceConnection implements ServiceConnection {

	private ServiceConnection delegate;
	
	public AudioServiceConnection() {
		this(null);
	}
	
	public AudioServiceConnection(ServiceConnection delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		AudioController.service = (AudioServiceBinder) service;
		if (this.delegate != null) {
            this.delegate.onServiceConnected(name, service);
        }
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
        if (this.delegate != null) {
            this.delegate.onServiceDisconnected(name);
        }
        // Dropped after forwarding, so later callbacks on this connection reach nobody but the
        // controller.
        this.delegate = null;
	}

}
