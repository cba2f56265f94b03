/*
 * Supplies the cell formatter for VENUE_SORT_MODE: rows are grouped by the VenueId column, with a
 * VenueTitle column formatter passed as the children formatter.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.cells.GroupedCellFormatter;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.widget.ContentFactory;

final class VenueTitleSectionFactory implements ContentFactory {

    @Override
    public final CellFormatter<?> create(Cursor cursor) {
        ColumnFormatter children = new ColumnFormatter("VenueTitle");
        return new GroupedCellFormatter(cursor, "VenueId", children);
    }

}
