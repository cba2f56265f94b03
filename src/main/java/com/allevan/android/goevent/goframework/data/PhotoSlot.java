/*
 * Photo slots of items, each holding the suffix getSuffix returns for building image names;
 * PHOTO_1 is the only slot.
 */
package com.allevan.android.goevent.goframework.data;

/**
 * Photo of an item (photo_suffix column); its suffix follows the item id in the image name.
 */
public enum PhotoSlot {
	PHOTO_1("");

	private final String suffix;

	PhotoSlot(String suffix) {
		this.suffix = suffix;
	}

	public final String getSuffix() {
		return this.suffix;
	}
}
