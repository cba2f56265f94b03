package com.allevan.android.goevent.goframework;

/**
 * Interface to interact with application services.
 * <p>Mostly used to allow an activity having to access
 * services of an other activity basic tasks (such as
 * configuring background drawables) while unloading
 * them from the class implementing this interface.
 *
 */
public interface GoeventHost {
	
	/**
	 * Get the specified service.
	 * @param name service identifier
	 * @return Reference to service
	 */
	public Object getGoeventService(String name);

	/**
	 * Indicate if the activity should fast paint its background 
	 * (to avoid slowly drawing bitmap visible when activities are opened
	 * in rapid succession).
	 * @return True if background should be painted
	 */
	public boolean onFastBackgroundDrawingRequested();

	/**
	 * Get the name (metrics view) of the current activity.
	 * @return The view name
	 */
	public String getMetricsViewName();
	
}
