/*
 * Three fixed image sizes, each holding a two-letter code that getName returns to begin image file
 * names.
 */
package com.allevan.android.goevent.goframework.data;

/**
 * Image sizes of artists, events and venues; the name starts the image file name.
 */
public enum ImageStore {
	DISCOVER("ds"), DETAIL_VIEW("dt"), THUMBNAIL("th");

	private final String name;

	ImageStore(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}
}
