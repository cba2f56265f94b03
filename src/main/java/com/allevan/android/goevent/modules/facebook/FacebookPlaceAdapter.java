/*
 * Renders place search results as list rows: getView reuses a recycled ListCell or builds a new
 * one in the small style, then fills its title and subtitle from a MultiTextItem.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.detail.item.MultiTextItem;

import java.util.List;

final class FacebookPlaceAdapter
  extends ArrayAdapter<MultiTextItem>
{
  public FacebookPlaceAdapter(Context context)
  {
    super(context, 0);
  }
  
  public FacebookPlaceAdapter(Context context, List<MultiTextItem> places)
  {
    super(context, 0, places);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ListCell cell;
    if (convertView == null)
    {
      cell = new ListCell(getContext());
      cell.setCellStyle(CellStyle.Small);
    }
    else
    {
      // A recycled row keeps the style it was given when first created, so only its texts are
      // refreshed.
      cell = (ListCell)convertView;
    }
    MultiTextItem item = getItem(position);
    // PlacesSearchCallback stores the place name in secondaryUrl and the street as primary text,
    // so each row shows the name above the street.
    cell.setTitle(item.secondaryUrl);
    cell.setSubtitle(item.getPrimaryText());
    return cell;
  }
}
