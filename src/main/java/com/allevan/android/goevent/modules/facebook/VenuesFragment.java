/*
 * Lists local venues that have coordinates and checks the user in at a tapped one. onCreateView
 * restarts loader 18, whose SQL query feeds onLoadFinished. That method wraps the cursor in a
 * VenueCursorAdapter and picks a state code from the Facebook session and the row count. A
 * VenuesSessionCheck posted 500 ms later runs a login whose VenueSessionListener reads the same
 * adapter and sets the state again. updateState maps the codes 1025 to 1029 onto list visibility
 * and the StatefulView.
 */
package com.allevan.android.goevent.modules.facebook;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.GoeventUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.Session;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;

import java.util.Locale;

public class VenuesFragment extends CheckInBaseFragment
  implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener
{
  /**
   * Package-visible so VenueSessionListener can read its cursor. It stays null until the first
   * load finishes.
   */
  VenueCursorAdapter venueAdapter;
  private boolean finishOnCheckin;
  private ListView listView;
  private StatefulView statefulView;
  private Handler handler = new Handler();
  /**
   * Starts at 1025, the code whose branch shows the list and hides the StatefulView.
   */
  private int state = 1025;
  
  @Override
  public void onLoadFinished(Loader loader, Object data)
  {
    Cursor cursor = (Cursor)data;
    // Skips results that arrive after the view is gone or with a cursor that is already closed; a
    // null cursor still gets an adapter and is handled below.
    if ((getView() == null) || (getActivity() == null) || ((cursor != null) && (cursor.isClosed()))) {
      return;
    }
    ListView list = (ListView)getView().findViewById(android.R.id.list);
    venueAdapter = new VenueCursorAdapter(getActivity(), cursor, "Id");
    list.setAdapter(venueAdapter);
    Session activeSession = Session.getActiveSession();
    // The session is checked first, so without an open session the state is 1028 whatever the
    // cursor holds.
    if ((activeSession == null) || (!activeSession.isOpened()))
    {
      updateState(1028, true);
      return;
    }
    if (cursor == null)
    {
      updateState(1029, true);
      return;
    }
    // moveToFirst fails on an empty cursor, which gives code 1027.
    if (!cursor.moveToFirst())
    {
      updateState(1027, true);
      return;
    }
    updateState(1026, false);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The instance is retained across configuration changes, so venueAdapter, state and handler
    // outlive the view.
    setRetainInstance(true);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    TextManager.getInstance(getActivity().getApplicationContext());
    View view = inflater.inflate(R.layout.go_syncing_list, container, false);
    listView = ((ListView)view.findViewById(android.R.id.list));
    listView.setOnItemClickListener(this);
    statefulView = ((StatefulView)view.findViewById(R.id.stateful_view));
    statefulView.setEmptyTitle(TextManager.getInstance(getActivity().getApplicationContext()).getText(50700));
    statefulView.setErrorTitle(TextManager.getInstance(getActivity().getApplicationContext()).getText(112));
    statefulView.setEmptyImage(R.drawable.design_general_empty);
    statefulView.setErrorImage(R.drawable.design_general_empty);
    if (getArguments() != null) {
      finishOnCheckin = getArguments().getBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", false);
    }
    // restartLoader runs the query again for every new view.
    getActivity().getSupportLoaderManager().restartLoader(18, null, this);
    statefulView.setState(669);
    // Check the Facebook session shortly after the view is set up
    handler.postDelayed(new VenuesSessionCheck(this), 500L);
    showProgress();
    return view;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    hideProgress();
    listView = null;
    statefulView = null;
  }
  
  final void updateState(int newState, boolean force)
  {
    // The code is stored before the view check, so a change made while no view exists is kept but
    // not drawn.
    if ((state == newState) && (!force)) {
      return;
    }
    state = newState;
    TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
    if ((listView == null) || (statefulView == null)) {
      return;
    }
    switch (newState)
    {
    case 1025: 
      // 0 is View.VISIBLE and 8 is View.GONE, so code 1025 shows only the list.
      listView.setVisibility(0);
      statefulView.setVisibility(8);
      break;
    case 1026: 
      listView.setVisibility(0);
      statefulView.setState(666);
      break;
    case 1027: 
      // Empty and error codes hide the list so that only the StatefulView is visible.
      listView.setVisibility(8);
      statefulView.setState(667);
      break;
    case 1028: 
      listView.setVisibility(8);
      statefulView.setState(668);
      statefulView.setErrorTitle(textManager.getText(101306));
      statefulView.setErrorMessage(textManager.getText(101307));
      break;
    case 1029: 
      listView.setVisibility(8);
      statefulView.setState(668);
      statefulView.setErrorTitle(textManager.getText(101313));
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Does nothing before the first load or when the adapter reports the row as disabled.
    if ((venueAdapter == null) || (!venueAdapter.isEnabled(position))) {
      return;
    }
    Cursor cursor = venueAdapter.getCursor();
    String title = GoeventUtils.getString(cursor, "Title");
    // The title serves as both the place name and the message, and Id is the venue id; all values
    // come from the cursor's current row.
    checkInWithId(title, getActivity(), new CheckinResultHandler(getActivity(), finishOnCheckin), GoeventUtils.getDouble(cursor, "Latitude"), GoeventUtils.getDouble(cursor, "Longitude"), title, GoeventUtils.getInt(cursor, "Id"));
  }
  
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args)
  {
    SearchCursorLoader loader = null;
    if (getActivity() != null)
    {
      // Only %3$s is used, inserting the WHERE clause that drops venues without coordinates.
      // ##TAG_FILTER## and ##SORT_ORDER## stay in the text for SearchCursorLoader, and NbObjects
      // counts each venue's shows.
      String query = String.format(Locale.US, "SELECT Venues._id                 AS Id, Venues.title             AS Title, Venues.subtitle         AS Subtitle, Venues.photo_suffix AS PhotoSuffix, Venues.gps_latitude     AS Latitude, Venues.gps_longitude    AS Longitude, (SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) AS NbObjects, 0    AS VenueDistance, Venues.tags AS Tags FROM Venues %3$s ##TAG_FILTER## ORDER BY ##SORT_ORDER##", new Object[] { null, null, "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL" });
      // The third argument orders rows by title, then subtitle, using LOCALIZED collation.
      loader = new SearchCursorLoader(getActivity().getApplicationContext(), query, "Title COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC");
    }
    return loader;
  }
  
  @Override
  public void onLoaderReset(Loader loader) {}
  
  @Override
  public final String getMetricsName()
  {
    return "/social/facebook/places";
  }
}
