/*
 * Holds the collection Uri of shows; appending a show id gives the shows/# Uri that
 * ScheduleProvider answers with one ShowsExtended row.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Uri of a show of the schedule (a ShowsExtended row) served by {@link ScheduleProvider}; alerts carry it with the show id appended.
 */
public final class ShowsProvider
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + ScheduleProvider.AUTHORITY + "/shows");

  private ShowsProvider()
  {
  }
}
