package com.allevan.android.goevent.modules.ar;

/**
 * A class implementing the Runnable
 * interface to load the items
 * 
 */
final class ItemLoadTask implements Runnable {

	private ARFragment fragment;
	
	/**
	 * Constructor
	 * @param fragment the fragment
	 */
	ItemLoadTask(ARFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Runs on its own thread; onCreateView joins it before reading the loaded items.
		this.fragment.loadItems();
	}
}
