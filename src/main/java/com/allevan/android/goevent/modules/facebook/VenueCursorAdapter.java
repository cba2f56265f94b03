/*
 * Cursor-backed list adapter for venues that passes its context, cursor and id column name on to
 * ListCellAdapter.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;

final class VenueCursorAdapter
  extends ListCellAdapter
{
  public VenueCursorAdapter(Context context, Cursor cursor, String idColumn)
  {
    super(context, cursor, idColumn);
  }
}
