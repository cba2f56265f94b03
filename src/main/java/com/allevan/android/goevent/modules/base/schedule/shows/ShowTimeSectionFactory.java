/*
 * Builds a CurrentTimePosition accessory for SHOW_SORT_MODE from each cursor's ShowDateStart and
 * ShowTimeStart columns, with the current time read anew at each call.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.cell.CellAccessory;
import com.allevan.android.goevent.goframework.section.CurrentTimePosition;
import com.allevan.android.goevent.goframework.widget.AccessoryFactory;

import java.util.Date;

final class ShowTimeSectionFactory implements AccessoryFactory {

    @Override
    public final CellAccessory<?> create(Cursor cursor) {
        return new CurrentTimePosition(cursor, "ShowDateStart", "ShowTimeStart", new Date());
    }

}
