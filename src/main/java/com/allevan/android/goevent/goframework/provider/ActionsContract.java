/*
 * Holds the content URI of the Actions table under Provider.AUTHORITY; the private constructor
 * prevents instances.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;

/**
 * Favorite actions of the user (Actions table of the item database), one row per toggle.
 */
public final class ActionsContract
{
  public static final Uri CONTENT_URI = Uri.parse("content://" + Provider.AUTHORITY + "/actions");

  private ActionsContract()
  {
  }
}
