/*
 * Builds photos/# Uris for Provider, with the album id as the last segment. Provider turns that
 * segment into an album_id condition, so contentUri(5) reads, updates or replaces only the photos
 * of album 5.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Photos of an album (Photos table of the item database); a bulk insert replaces the album.
 */
public final class PhotosProvider
{
  private static final Uri PHOTOS_URI = Uri.parse("content://" + Provider.AUTHORITY + "/photos");

  private PhotosProvider()
  {
  }

  public static Uri contentUri(int albumId)
  {
    return ContentUris.withAppendedId(PHOTOS_URI, albumId);
  }
}
