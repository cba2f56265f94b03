package com.allevan.android.goevent.goframework;

/**
 * Common interface shared among GoEvent fragments.
 *
 */
public interface FragmentCallbacks {
	/**
	 * Indicate if the fragment can perform searches in the host activity.
	 * @return True if search is enabled.
	 */
	public boolean isSearchable();
	
	/**
	 * Notify the fragment that the back button is being pressed.
	 * @return True if the event was handled.
	 */
	public boolean handleBackPressed();
	
	/**
	 * Indicate to the fragment that data it depends on is ready.
	 */
	public void setReady();
	
}
