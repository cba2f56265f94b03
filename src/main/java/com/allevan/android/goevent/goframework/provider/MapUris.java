/*
 * Builds content Uris for the maps: the collection Uri, and the Uri of one map made by appending
 * its id, so mapUri(7) gives maps/7.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the maps of {@link MapProvider}.
 */
public final class MapUris
{
  public static final Uri MAPS = Uri.parse("content://com.allevan.android.cruilla.map/maps");

  private MapUris()
  {
  }

  public static Uri mapUri(long id)
  {
    return ContentUris.withAppendedId(MAPS, id);
  }
}
