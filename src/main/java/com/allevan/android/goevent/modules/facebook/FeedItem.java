/*
 * Plain holder for one feed row, filled field by field by HomeFeedCallback.
 */
package com.allevan.android.goevent.modules.facebook;

final class FeedItem {
	String pictureUrl;
	String authorName;
	String timestamp;
	String text;
	boolean isMine;
	String header;
	
	FeedItem() { }
}
