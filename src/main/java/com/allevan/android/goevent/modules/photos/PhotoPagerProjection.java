/*
 * Column list for pager queries; its first three entries match the grid projection's, so index 2
 * means the thumbnail URL in both.
 */
package com.allevan.android.goevent.modules.photos;

/**
 * Columns of the pager, from _id at 0 to author at 6. The thumbnail URL at 2 is the image cache
 * key.
 */
interface PhotoPagerProjection {

	String[] PROJECTION = new String[] {
		"_id", //$NON-NLS-1$
		"goevent_id", //$NON-NLS-1$
		"thumbnail_url", //$NON-NLS-1$
		"image_url", //$NON-NLS-1$
		"title", //$NON-NLS-1$
		"datetime", //$NON-NLS-1$
		"author" }; //$NON-NLS-1$

}
