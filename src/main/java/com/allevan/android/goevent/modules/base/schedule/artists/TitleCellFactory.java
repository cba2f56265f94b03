/*
 * Supplies the cell formatter for the title sort, so each artist cell shows its Title column.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.widget.ContentFactory;

final class TitleCellFactory implements ContentFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public final CellFormatter<?> create(Cursor cursor) {
        // Uses the "Title" alias selected by the artist list query.
        return new ColumnFormatter(cursor, "Title");
    }

}
