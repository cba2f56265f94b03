/*
 * Holds the recommended_from Uri of Provider; these rows supply the ReferencedBy titles of the
 * recommender results.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Sources of each music recommendation (RecommendedFrom table of the item database).
 */
public final class RecommendedFromContract
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + Provider.AUTHORITY + "/recommended_from");

  private RecommendedFromContract()
  {
  }
}
