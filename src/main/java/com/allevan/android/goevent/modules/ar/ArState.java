package com.allevan.android.goevent.modules.ar;

/**
 * The state of the AR fragment
 * 
 */
enum ArState {
	/** The GPS is positioning */
    POSITIONING,
    /** The GPS is not enabled */
    POSITION_DISABLED,
    /** The position is unavailable */
    POSITION_UNAVAILABLE,
    /** An unknown error happened */
    ERROR,
    /** AR Loaded & position OK, but no item touched */
    NO_ITEM_SELECTED,
    /** Item is selected */
    ITEM_SELECTED,
    /** No item to display */
	EMPTY,
	/** The compass cannot be loaded */
	COMPASS_UNAVAILABLE,
	/**
	 * updateState sets no text and changes no visibility for this value; only the stored state
	 * changes.
	 */
	CAMERA_UNAVAILABLE
}
