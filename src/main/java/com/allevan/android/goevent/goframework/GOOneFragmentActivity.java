/*
 * Single-fragment host activity that adds the GoeventHost type to GCOneFragmentActivity and
 * overrides only the metrics view name.
 */
package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;

/**
 * Host of the modal screens: a {@link GCOneFragmentActivity} giving the fragments it hosts access to
 * the GoEvent services. The hosted fragment tracks its own screen, so the activity reports none.
 */
public class GOOneFragmentActivity extends GCOneFragmentActivity implements GoeventHost {

	@Override
	public String getMetricsViewName() {
		// Every instance reports this same constant, whichever fragment it hosts.
		return "NO_ANALYTICS";
	}
}
