/*
 * Parses a Facebook place search response into MultiTextItems for NearbyPlacesFragment. An error
 * goes to showSearchError. Otherwise each place in the data array becomes an item holding its
 * name, street and id, limited to the ids in the fbplaces_placeids setting when one is set, and
 * the list goes to showPlaces.
 */
package com.allevan.android.goevent.modules.facebook;

import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.allevan.android.goevent.goframework.data.ConfigManager;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlacesSearchCallback
  implements Request.Callback
{
  private NearbyPlacesFragment fragment;
  
  PlacesSearchCallback(NearbyPlacesFragment nearbyPlacesFragment)
  {
    fragment = nearbyPlacesFragment;
  }
  
  @Override
  public final void onCompleted(Response response)
  {
    // The fragment may have been detached while the request ran; in that case nothing is updated.
    if (fragment.getActivity() == null) {
      return;
    }
    if (response.getError() != null)
    {
      fragment.showSearchError();
      return;
    }
    List<MultiTextItem> places = new ArrayList<MultiTextItem>();
    JSONObject result = response.getGraphObject().getInnerJSONObject();
    try
    {
      JSONArray data = result.optJSONArray("data");
      if (data != null)
      {
        String placeIds = ConfigManager.fromContext(fragment.getAppContext()).getString("fbplaces_placeids");
        String[] sortedIds = null;
        if (placeIds != null)
        {
          sortedIds = TextUtils.split(placeIds, ",");
          // Sorted so binarySearch can match exact id strings; the order is by string, so "10"
          // sorts before "9".
          Arrays.sort(sortedIds);
        }
        for (int i = 0; i < data.length(); i++)
        {
          JSONObject place = data.getJSONObject(i);
          String id = place.getString("id");
          // Without configured place ids every place is listed
          if ((TextUtils.isEmpty(placeIds)) || (Arrays.binarySearch(sortedIds, id) >= 0))
          {
            String name = place.getString("name");
            String street = place.getJSONObject("location").optString("street");
            MultiTextItem item = new MultiTextItem();
            item.secondaryUrl = name;
            item.setPrimaryText(street);
            // onItemClick requires this String id before it checks in.
            item.setData(id);
            places.add(item);
          }
        }
      }
    }
    catch (JSONException e) {}
    // This runs even when nothing matched, and the fragment then shows code 1027.
    fragment.showPlaces(places);
  }
}
