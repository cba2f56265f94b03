/*
 * Immutable value: title and coordinates are fixed by the package-private constructor and only
 * read back through the getters, so an instance never changes after it is built.
 */
package com.allevan.android.goevent.modules.facebook;

/**
 * A festival venue's title and coordinates, looked up by the title a friend's post names.
 */
final class VenueLocation
{
  private final String title;
  private final double latitude;
  private final double longitude;

  VenueLocation(String title, double latitude, double longitude)
  {
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public String getTitle()
  {
    return title;
  }

  public double getLatitude()
  {
    return latitude;
  }

  public double getLongitude()
  {
    return longitude;
  }
}
