/*
 * Runnable that VenuesFragment posts 500 ms after building its view. It starts a Facebook login
 * whose VenueSessionListener reaches the fragment through this object's field.
 */
package com.allevan.android.goevent.modules.facebook;

import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

final class VenuesSessionCheck
  implements Runnable
{
  final VenuesFragment fragment;
  
  VenuesSessionCheck(VenuesFragment venuesFragment)
  {
    fragment = venuesFragment;
  }
  
  @Override
  public final void run()
  {
    FacebookSessionManager sessionManager = FacebookSessionManager.getInstance(fragment.getActivity());
    sessionManager.login(fragment.getActivity(), new VenueSessionListener(this, sessionManager));
  }
}
