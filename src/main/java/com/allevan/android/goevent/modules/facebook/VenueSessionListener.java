/*
 * Handles the Facebook login started by VenuesSessionCheck by setting VenuesFragment's state from
 * the cursor its loader delivered: null gives 1029, empty gives 1027, any rows give 1026, and
 * logout gives 1028.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.database.Cursor;

import com.facebook.Session;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.LoginListener;

final class VenueSessionListener
  extends LoginListener
{
  private VenuesSessionCheck check;
  
  VenueSessionListener(VenuesSessionCheck sessionCheck, FacebookSessionManager sessionManager)
  {
    super(sessionManager);
    check = sessionCheck;
  }
  
  @Override
  public final void onError(Context context) {}
  
  @Override
  public final void onLoggedIn(Context context, Session session)
  {
    if (check.fragment.venueAdapter == null) {
      // The loader has not finished yet, and onLoadFinished will pick the state itself.
      return;
    }
    Cursor cursor = check.fragment.venueAdapter.getCursor();
    if (cursor == null)
    {
      // Forced so the code is drawn again even if onLoadFinished already set it.
      check.fragment.updateState(1029, true);
      return;
    }
    if (cursor.getCount() == 0)
    {
      check.fragment.updateState(1027, true);
      return;
    }
    check.fragment.updateState(1026, false);
  }
  
  @Override
  public final void onLoggedOut(Context context)
  {
    check.fragment.updateState(1028, false);
  }
  
  @Override
  public final void onTokenUpdated(Context context) {}
}
