/*
 * Column list for thumbnail-grid queries; cursor readers go by these positions, so the order
 * matters.
 */
package com.allevan.android.goevent.modules.photos;

/**
 * Columns of the thumbnail grid: the thumbnail URL is read at index 2.
 */
interface PhotoGridProjection {

	String[] PROJECTION = new String[] {
		"_id", //$NON-NLS-1$
		"goevent_id", //$NON-NLS-1$
		"thumbnail_url" }; //$NON-NLS-1$

}
