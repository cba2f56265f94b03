/*
 * Holds the videos Uri of Provider, whose bulk insert deletes every video before inserting the new
 * ones.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Videos list (Videos table of the item database); a bulk insert replaces the list.
 */
public final class VideosContract
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + Provider.AUTHORITY + "/videos");

  private VideosContract()
  {
  }
}
