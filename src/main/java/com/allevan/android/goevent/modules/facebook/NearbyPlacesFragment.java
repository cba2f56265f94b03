/*
 * Lists Facebook places near the device and checks the user in at a tapped one. Creating the view
 * starts a Facebook login whose listener calls searchPlaces, and onResume subscribes to GPS and
 * network fixes whose handler also calls searchPlaces. A search runs only when both coordinates
 * are non-zero and the session is open. Results come back through PlacesSearchCallback into
 * showPlaces or showSearchError, and each of these clears searchTask so a later fix can start a
 * new search. The state field holds one of the codes 1024 to 1030, and updateState maps it onto
 * the StatefulView.
 */
package com.allevan.android.goevent.modules.facebook;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;

import java.util.List;
import java.util.Locale;

public class NearbyPlacesFragment extends CheckInBaseFragment
  implements LocationListener, AdapterView.OnItemClickListener
{
  private LocationManager locationManager;
  private FacebookPlaceAdapter adapter;
  /**
   * The request in flight. While it is non-null, searchPlaces starts no other request, and
   * showPlaces, showSearchError and onPause clear it.
   */
  private RequestAsyncTask searchTask;
  private ListView listView;
  private StatefulView statefulView;
  private double latitude;
  private double longitude;
  /**
   * Current state code. It outlives the view so onCreateView can redraw it, and it starts at 1024,
   * the same code onResume falls back to.
   */
  private int state = 1024;
  private boolean finishOnCheckin = false;
  
  static
  {
    NearbyPlacesFragment.class.getSimpleName();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
    View view = inflater.inflate(R.layout.go_syncing_list, container, false);
    // The adapter outlives view recreation, so results from an earlier view appear again in the
    // new list.
    if (adapter == null) {
      adapter = new FacebookPlaceAdapter(getActivity());
    }
    listView = ((ListView)view.findViewById(android.R.id.list));
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
    statefulView = ((StatefulView)view.findViewById(R.id.stateful_view));
    statefulView.setEmptyTitle(textManager.getText(101301));
    statefulView.setEmptyMessage(textManager.getText(101302));
    locationManager = ((LocationManager)getActivity().getSystemService("location"));
    if (getArguments() != null) {
      finishOnCheckin = getArguments().getBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN", false);
    }
    // Forced because state may already equal the stored code while the new StatefulView has not
    // been set up yet.
    updateState(state, true);
    FacebookSessionManager sessionManager = FacebookSessionManager.getInstance(getActivity());
    // On login the listener calls searchPlaces, which does nothing until a location fix has
    // arrived; on logout it sets code 1029.
    sessionManager.login(getActivity(), new NearbyPlacesSessionListener(this, sessionManager));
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
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if ((adapter != null) && (listView != null))
    {
      // Header rows shift the positions the list reports, so they are subtracted before indexing
      // the adapter.
      MultiTextItem item = adapter.getItem(position - listView.getHeaderViewsCount());
      // Only rows built by PlacesSearchCallback carry the place id as String data; the name and id
      // go to checkInToPlace together with the last fix.
      if ((item != null) && (item.getData() instanceof String))
      {
        String message = TextManager.getInstance(getActivity().getApplicationContext()).getText(101308);
        checkInToPlace(item.secondaryUrl, getActivity(), new CheckinResultHandler(getActivity(), finishOnCheckin), latitude, longitude, message, (String)item.getData());
      }
    }
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Stops location fixes and cancels any running search so no callbacks arrive while paused;
    // onResume subscribes again.
    locationManager.removeUpdates(this);
    if (searchTask != null)
    {
      searchTask.cancel(true);
      searchTask = null;
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    boolean gpsEnabled = locationManager.isProviderEnabled("gps");
    if (gpsEnabled) {
      // Asks for updates at most every 15 s or 10 m. Both providers can be active at once, and
      // each one feeds onLocationChanged.
      locationManager.requestLocationUpdates("gps", 15000L, 10.0F, this);
    }
    boolean networkEnabled = locationManager.isProviderEnabled("network");
    if (networkEnabled) {
      locationManager.requestLocationUpdates("network", 15000L, 10.0F, this);
    }
    // Without any location provider no search can be started
    if ((!networkEnabled) && (!gpsEnabled))
    {
      updateState(1028, false);
      return;
    }
    // If results are already shown (1026) the list stays; otherwise the view returns to code 1024
    // until a fix triggers a search.
    if (state != 1026)
    {
      updateState(1024, false);
      return;
    }
  }
  
  @Override
  public void onLocationChanged(Location location)
  {
    latitude = location.getLatitude();
    longitude = location.getLongitude();
    // Each fix overwrites the coordinates and asks for a search, which is skipped while another
    // one is still in flight.
    searchPlaces();
  }
  
  @Override
  public void onProviderDisabled(String provider) {}
  
  @Override
  public void onProviderEnabled(String provider) {}
  
  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {}
  
  public final void showPlaces(List<MultiTextItem> places)
  {
    // A null or empty result sets code 1027 and leaves the adapter, with any earlier rows,
    // untouched.
    if ((places == null) || (places.size() == 0))
    {
      updateState(1027, false);
      searchTask = null;
      return;
    }
    updateState(1026, false);
    if ((getActivity() != null) && (listView != null))
    {
      // A new adapter is made for each result. If the view is gone, only the state code is stored
      // and the places are dropped.
      adapter = new FacebookPlaceAdapter(getActivity(), places);
      listView.setAdapter(adapter);
    }
    searchTask = null;
  }
  
  public final void showSearchError()
  {
    updateState(1030, false);
    searchTask = null;
  }
  
  final void searchPlaces()
  {
    // Location and login callbacks can fire after the fragment is detached.
    if (getSherlockActivity() == null) {
      return;
    }
    Session activeSession = Session.getActiveSession();
    // No search until a location fix has arrived
    if ((latitude != 0.0D) && (longitude != 0.0D))
    {
      if ((activeSession == null) || (!activeSession.isOpened()))
      {
        // This is the same code NearbyPlacesSessionListener sets on logout.
        updateState(1029, false);
      }
      else
      {
        // On later searches a shown list stays visible instead of switching back to the 1025 view.
        if (state != 1026) {
          updateState(1025, false);
        }
        if (searchTask == null)
        {
          PlacesSearchCallback callback = new PlacesSearchCallback(this);
          Bundle parameters = new Bundle();
          parameters.putString("type", "place");
          // Locale.US keeps a decimal point in every locale; for example, 48.8566 and 2.3522
          // become "48.856600,2.352200".
          parameters.putString("center", String.format(Locale.US, "%f,%f", new Object[] { Double.valueOf(latitude), Double.valueOf(longitude) }));
          parameters.putString("distance", "1000");
          // Asks for at most 50 places within a distance of 1000 of the center.
          parameters.putString("limit", "50");
          Request request = new Request(activeSession, "search", parameters, HttpMethod.GET, callback);
          searchTask = new RequestAsyncTask(request);
          searchTask.execute(new Void[0]);
        }
      }
    }
  }
  
  final void updateState(int newState, boolean force)
  {
    // Calls with the same code are ignored unless forced. The code is stored before the view
    // check, so it can be drawn again once a view exists.
    if ((getSherlockActivity() == null) || ((state == newState) && (!force))) {
      return;
    }
    state = newState;
    if (statefulView == null) {
      return;
    }
    TextManager textManager = TextManager.getInstance(getActivity().getApplicationContext());
    // Codes 1028, 1029 and 1030 share view state 668 but use different texts, and 1030 sets only a
    // title and no message.
    switch (newState)
    {
    case 1024: 
      statefulView.setState(669);
      statefulView.setLoadingText(textManager.getText(101300));
      break;
    case 1025: 
      statefulView.setState(669);
      statefulView.setLoadingText(textManager.getText(110));
      break;
    case 1026: 
      statefulView.setState(666);
      break;
    case 1027: 
      statefulView.setState(667);
      break;
    case 1028: 
      statefulView.setState(668);
      statefulView.setErrorTitle(textManager.getText(101303));
      statefulView.setErrorMessage(textManager.getText(101304));
      break;
    case 1029: 
      statefulView.setState(668);
      statefulView.setErrorTitle(textManager.getText(101306));
      statefulView.setErrorMessage(textManager.getText(101307));
      break;
    case 1030: 
      statefulView.setState(668);
      statefulView.setErrorTitle(textManager.getText(101305));
      break;
    default: 
      break;
    }
  }
  
  @Override
  public final String getMetricsName()
  {
    return "/social/facebook/places";
  }
}
