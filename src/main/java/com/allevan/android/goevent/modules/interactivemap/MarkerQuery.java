package com.allevan.android.goevent.modules.interactivemap;

/**
 * The projection order fixes each column's cursor index, from _id at 0 to subtitle at 4.
 */
interface MarkerQuery {
	
	/**
	 * Projection used for marker queries
	 */
	String[] PROJECTION = new String[] {
		"_id", //$NON-NLS-1$
		"position_x", //$NON-NLS-1$
		"position_y", //$NON-NLS-1$
		"title", //$NON-NLS-1$
		"subtitle" }; //$NON-NLS-1$

}
