/*
 * Holds the recommendations Uri of Provider, which reads and writes the Recommendations table
 * directly.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Music recommendations (Recommendations table of the item database).
 */
public final class RecommendationsContract
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + Provider.AUTHORITY + "/recommendations");

  private RecommendationsContract()
  {
  }
}
