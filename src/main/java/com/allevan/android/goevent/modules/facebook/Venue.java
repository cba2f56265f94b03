/*
 * Plain data holder for one venue's texts, tags, photo suffix and coordinates.
 */
package com.allevan.android.goevent.modules.facebook;

public final class Venue
{
  public String photoSuffix;
  public String subtitle;
  public String tags;
  public String title;
  public double latitude;
  public double longitude;
}
