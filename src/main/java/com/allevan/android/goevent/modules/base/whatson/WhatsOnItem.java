/*
 * Mutable row value with package-visible fields, filled by WhatsOnFragment's loader and read by
 * WhatsOnAdapter; the loader sets hasNextShow and nextShowTime only when date is null.
 */
package com.allevan.android.goevent.modules.base.whatson;

import java.util.Date;

/**
 * One row of WhatsOnAdapter: a venue with the show on now there (date null) or, when nothing is on
 * there yet, its next show (date and startTime set). The three image fields hold what
 * ImageLoader.loadThumbnail takes: object type, object id and photo suffix.
 */
final class WhatsOnItem {
	String title;
	Date date;
	Date startTime;
	boolean hasNextShow;
	Date nextShowTime;
	String subtitle2;
	int tagColor;
	int imageWidth;
	int imageHeight;
	String imageUrl;

	WhatsOnItem() { }
}
