/*
 * Builds content URIs for map annotations: all annotations of one map, or one annotation by id.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the map annotations of {@link MapProvider}.
 */
public final class AnnotationUris
{
  private static final Uri ANNOTATIONS = Uri.parse("content://com.allevan.android.cruilla.map/annotations");

  private AnnotationUris()
  {
  }

  public static Uri mapAnnotationsUri(int mapId)
  {
    // Appends "annotations" to the map's URI from MapUris.
    return MapUris.mapUri(mapId).buildUpon().appendPath("annotations").build();
  }

  public static Uri annotationUri(long id)
  {
    return ContentUris.withAppendedId(ANNOTATIONS, id);
  }
}
