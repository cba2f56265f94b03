/*
 * Holds the user_markers Uri of Provider, whose bulk insert updates markers by _id instead of
 * inserting them.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Markers the user put on the maps (UserMarkers table of the item database).
 */
public final class UserMarkers
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + Provider.AUTHORITY + "/user_markers");

  private UserMarkers()
  {
  }
}
