package com.allevan.android.goevent.modules.base.schedule.shows;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.cells.AccessoryFormatter;
import com.allevan.android.goevent.goframework.cells.DateTimeAccessoryFormatter;
import com.allevan.android.goevent.goframework.widget.AccessoryFactory;

import java.util.Date;

final class ShowTimeSectionFactory implements AccessoryFactory {

    @Override
    public final AccessoryFormatter<?> create(Cursor cursor) {
        // Start date and time are formatted relative to the moment this formatter is created.
        return new DateTimeAccessoryFormatter(cursor, "ShowDateStart", "ShowTimeStart", new Date());
    }

}
