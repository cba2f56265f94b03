/*
 * Fixes the Rss columns in one order, so readers can fetch each column by its index in PROJECTION.
 */
package com.allevan.android.goevent.goframework.provider;

/**
 * Columns of an Rss item, in the order the feed screens read them.
 */
public final class RssProjection
{
  public static final String[] PROJECTION = new String[] {
    "_id", "title", "summary", "thumbnail", "image", "content", "link", "header_flag", "date", "important" };

  private RssProjection()
  {
  }
}
