package com.allevan.android.goevent.modules.ar;

import com.allevan.android.goevent.modules.photobooth.PhotoFrameException;

/**
 * A class implementing the Runnable
 * interface to start the camera
 * 
 */
final class CameraStartTask implements Runnable {

	private ARFragment fragment;
	
	/**
	 * Constructor
	 * @param fragment the fragment
	 */
	CameraStartTask(ARFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			// Reset before every attempt. onCreateView reads it only after joining this thread.
			this.fragment.cameraFailed = false;
			this.fragment.startCamera();
		} catch (PhotoFrameException e) {
			this.fragment.cameraFailed = true;
		}
	}
}
