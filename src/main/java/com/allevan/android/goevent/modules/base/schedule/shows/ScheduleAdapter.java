/*
 * Binds schedule rows from the cursor built by ScheduleFragment's query to list cells, with a
 * time-range subtitle and a venue second subtitle. The main formatter comes from the fragment's
 * current sort mode, so each adapter is tied to the sort mode in force when it was built. When
 * favorites are enabled, cells are FavoriteCell instances that report additions back through this
 * adapter to the main activity.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.format.TimeRangeFormatter;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.FavoriteAddedListener;
import com.allevan.android.goevent.goframework.widget.FavoriteCell;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

final class ScheduleAdapter extends ListCellAdapter implements FavoriteAddedListener {

    /**
     * Set only after the base constructor returns, so it is null while that constructor runs.
     */
    private ScheduleFragment fragment;

    public ScheduleAdapter(ScheduleFragment fragment, Context context, Cursor c, TagFilterQuery query) {
        super(context, c, "Id", CellStyle.Large, query);
        this.fragment = fragment;
        // The base constructor asked for the formatter before fragment was set: build it now.
        setCursor(c);
    }

    @Override
    protected final ListCell createCell(Context context, int viewType) {
        return EventTypeSettings.defaultEventType != EventType.Disabled ? new FavoriteCell(context, viewType, this) : new ListCell(context, viewType);
    }

    @Override
    public final CellFormatter<?> createFormatter(Cursor cursor) {
        // Null covers the call made during the base constructor; later calls take the formatter
        // from whatever fragment.sortMode is at that moment.
        return fragment == null ? null : fragment.sortMode.createContent(cursor);
    }

    @Override
    public final CursorFormatter createSubtitleSource() {
        // These names are column aliases from ScheduleFragment's query.
        return new TimeRangeFormatter(new String[] { "ShowDateStart", "ShowTimeStart", "ShowDateStart", "ShowTimeEnd", "ShowDateStart" });
    }

    @Override
    public final CursorFormatter createSubtitle2Source() {
        return new ColumnFormatter("VenueTitle");
    }

    @Override
    protected final String getIdColumn() {
        return "ObjectId";
    }

    @Override
    public final int getSubtitle2IconRes() {
        return 2;
    }

    @Override
    public final int getSubtitleIconRes() {
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ListCell v = (ListCell) super.getView(position, convertView, parent);

        // bind favorite cell
        if (EventTypeSettings.defaultEventType != EventType.Disabled) {

            // This cast holds because createCell returns a FavoriteCell under the same condition;
            // the two checks must change together.
            FavoriteCell nestedListCell = (FavoriteCell) v;

            // Show rows are bound by the Id alias with a fixed type of 1; other rows use their own
            // ObjectId and ObjectType.
            if (EventTypeSettings.defaultEventType == EventType.Show) {
                nestedListCell.bind(android.support.v4.content.GoeventUtils.getString(getCursor(), "Title"),
                        android.support.v4.content.GoeventUtils.getInt(getCursor(), "Id"), 1);
            } else {
                nestedListCell.bind(android.support.v4.content.GoeventUtils.getString(getCursor(), "Title"),
                        android.support.v4.content.GoeventUtils.getInt(getCursor(), "ObjectId"),
                        android.support.v4.content.GoeventUtils.getInt(getCursor(), "ObjectType"));
            }

        }

        return v;
    }

    @Override
    public final void onFavoriteAdded() {
        // Does nothing once detached or when hosted by an activity other than
        // GOMainMobileActivity.
        if (fragment.getActivity() != null) {
            if (fragment.getActivity() instanceof GOMainMobileActivity) {
                ((GOMainMobileActivity) fragment.getActivity()).onFavoriteToggledOn();
            }
        }
    }

}
