/*
 * Holds the collection Uri of performances; appending a performance id gives the performances/#
 * Uri that ScheduleProvider answers with a single row.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Uri of a performance of the schedule served by {@link ScheduleProvider}; alerts carry it with the performance id appended.
 */
public final class PerformancesProvider
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + ScheduleProvider.AUTHORITY + "/performances");

  private PerformancesProvider()
  {
  }
}
