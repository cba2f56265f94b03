/*
 * Draws FeedItem rows for FacebookCheckinFragment as ListCells, recycling convert views. Each row
 * shows header, author, text and timestamp. Only the user's own items are clickable, wired to the
 * host's checkinClickListener, and rows without text switch to the extra-small style.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.ListCell;

import java.util.List;

final class PlaceAdapter
  extends ArrayAdapter<FeedItem>
{
  private FacebookCheckinFragment host;
  
  public PlaceAdapter(FacebookCheckinFragment fragment, Context context, List<FeedItem> items)
  {
    super(context, 0, items);
    host = fragment;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ListCell cell;
    if (convertView == null)
    {
      cell = new ListCell(getContext());
      cell.setCellStyle(CellStyle.Large);
    }
    else
    {
      cell = (ListCell)convertView;
    }
    FeedItem item = getItem(position);
    if (item.pictureUrl == null) {
      // 8 is View.GONE, so a row without a picture hides its image view.
      cell.getImageView().setVisibility(8);
    } else {
      cell.getImageView().setUrl(item.pictureUrl);
    }
    cell.setHeader(item.header);
    cell.setTitle(item.authorName);
    cell.setSubtitle(item.text);
    cell.setSubtitle2(item.timestamp);
    if (item.isMine)
    {
      cell.applyStyle(R.style.Goevent_Widget_ListCell);
      cell.setOnClickListener(host.checkinClickListener);
    }
    else
    {
      cell.applyStyle(R.style.Goevent_Widget_ListCell_Unclickable);
      // The listener is cleared because a recycled cell may still hold the one it was given for an
      // own item.
      cell.setOnClickListener(null);
    }
    // Cells without text are shown in the compact size
    if (item.text == null) {
      cell.setCellStyle(CellStyle.ExtraSmall);
    } else {
      // The style is set on every bind, so a recycled compact cell returns to the large style when
      // its new item has text.
      cell.setCellStyle(CellStyle.Large);
    }
    return cell;
  }
}
