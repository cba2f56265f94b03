/*
 * Builds the Uris of the feed provider's tweets: the collection Uri, and the Uri of one tweet made
 * by appending its id.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

public final class TweetUris
{
  public static final Uri TWEETS = Uri.parse("content://com.allevan.android.cruilla.feed/tweets");

  private TweetUris()
  {
  }

  public static Uri tweetUri(long id)
  {
    return ContentUris.withAppendedId(TWEETS, id);
  }
}
