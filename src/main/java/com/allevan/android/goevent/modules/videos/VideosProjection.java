/*
 * Projection array for the videos query.
 */
package com.allevan.android.goevent.modules.videos;

/**
 * Columns of the videos list, from _id at 0 to hosted_by at 7.
 */
interface VideosProjection {

	/**
	 * A cursor queried with this array returns its columns in this order, so inserting an entry
	 * shifts every later column index.
	 */
	String[] COLUMNS = new String[] {
		"_id", //$NON-NLS-1$
		"goevent_id", //$NON-NLS-1$
		"title", //$NON-NLS-1$
		"copyright", //$NON-NLS-1$
		"video_url", //$NON-NLS-1$
		"datetime", //$NON-NLS-1$
		"thumbnail_url", //$NON-NLS-1$
		"hosted_by" }; //$NON-NLS-1$

}
