/*
 * Fixes the tweet columns in one order, so readers can fetch each column by its index.
 */
package com.allevan.android.goevent.goframework.provider;

/**
 * Columns of a tweet.
 */
public final class TweetProjection
{
  public static final String[] PROJECTION = new String[] { "_id", "user_name", "text", "created_at", "header_flag" };

  private TweetProjection()
  {
  }
}
