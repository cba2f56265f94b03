package com.allevan.android.goevent.modules.ar;

import java.util.Date;

/**
 * A POI for Augmented Reality
 * 
 */
public final class ArItem extends PointOfInterest  {
	
	/** The object id */
	public int objectId;
	/** The object type */
	public int objectType;
	/** The photo suffix */
	public String photoSuffix;
	/** The title */
	public String title;
	/** The start date */
	public Date dateStart;
	/** The start time */
	public Date timeStart;
	/** The end time */
	public Date timeEnd;
	/** The venue name */
	public String venueTitle;

	/**
	 * Constructor
	 * @param id the POI ID
	 * @param latitude the latitude
	 * @param longitude the longitude
	 */
	public ArItem(String id, double latitude, double longitude) {
		// loadItems passes a sequence number as the id, not a venue or object id, and fills the
		// public fields afterwards.
		super(id, latitude, longitude);
	}

}
