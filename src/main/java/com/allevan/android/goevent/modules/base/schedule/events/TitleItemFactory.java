/*
 * Content factory used by the title sort: for each cursor it returns a ColumnFormatter over the
 * Title column, which sets the text of the list cells under that sort.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.widget.ContentFactory;

final class TitleItemFactory
    implements ContentFactory
{
    @Override
    public final CellFormatter<?> create(Cursor cursor) {
        return new ColumnFormatter(cursor, "Title");
    }
}
