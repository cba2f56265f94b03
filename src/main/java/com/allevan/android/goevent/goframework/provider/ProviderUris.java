/*
 * Holds the Uri of all Rss items of the feed provider; a selection of rss_type=<type> narrows it
 * to one feed.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Uris of {@link FeedProvider}.
 */
public final class ProviderUris
{
  /** All Rss items; filter one feed with "rss_type=&lt;type&gt;". */
  public static final Uri RSS_ITEMS = Uri.parse("content://com.allevan.android.cruilla.feed/rss");

  private ProviderUris()
  {
  }
}
