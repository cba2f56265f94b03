/*
 * Forwards Facebook login results to a NearbyPlacesFragment: login starts a place search, logout
 * shows code 1029, and errors and token updates are ignored.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class NearbyPlacesSessionListener
  extends LoginListener
{
  private NearbyPlacesFragment fragment;
  
  NearbyPlacesSessionListener(NearbyPlacesFragment nearbyPlacesFragment, FacebookSessionManager sessionManager)
  {
    super(sessionManager);
    fragment = nearbyPlacesFragment;
  }
  
  @Override
  public final void onError(Context context) {}
  
  @Override
  public final void onLoggedIn(Context context, Session session)
  {
    // searchPlaces itself checks for a fix and an open session, so a login before the first fix
    // starts nothing.
    fragment.searchPlaces();
  }
  
  @Override
  public final void onLoggedOut(Context context)
  {
    fragment.updateState(1029, false);
  }
  
  @Override
  public final void onTokenUpdated(Context context) {}
}
