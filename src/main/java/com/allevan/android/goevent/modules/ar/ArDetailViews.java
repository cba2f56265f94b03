package com.allevan.android.goevent.modules.ar;

import android.widget.TextView;

import greendroid.widget.AsyncImageView;

/**
 * The views of the footer showing the selected item
 * 
 */
final class ArDetailViews {
	/** The venue title */
	TextView mainTitle;
	/** The distance to the venue */
	TextView distance;
	/** The object title */
	TextView title;
	/** The object date and time */
	TextView subtitle;
	/** The object thumbnail */
	AsyncImageView image;
}
