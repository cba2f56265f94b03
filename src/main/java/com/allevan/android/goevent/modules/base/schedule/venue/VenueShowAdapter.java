/*
 * Cursor adapter for the venue's show list. It sections rows by start date, shows the time range
 * and venue title as subtitles, and takes stable ids from ObjectId. When the default event type is
 * not Disabled, each row is a FavoriteCell bound to the row's title, id and type. Favorites added
 * there are forwarded to the main mobile activity.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.format.ColumnFormatter;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.format.TimeRangeFormatter;
import com.allevan.android.goevent.goframework.section.DateSectioner;
import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.FavoriteCell;
import com.allevan.android.goevent.goframework.widget.FavoriteAddedListener;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

final class VenueShowAdapter extends ListCellAdapter implements FavoriteAddedListener {
    private VenueScheduleFragment fragment;

    public VenueShowAdapter(final VenueScheduleFragment fragment, final Context context, final Cursor cursor, final String indexer, final TagFilterQuery filter) {
        super(context, cursor, indexer, CellStyle.Large, filter);
        this.fragment = fragment;
    }

    @Override
    public final CellFormatter<?> createFormatter(final Cursor cursor) {
        // Section headers group rows by ShowDateStart using the EEEdMMMM pattern.
        return new DateSectioner(cursor, "ShowDateStart", DateFormatPattern.EEEdMMMM);
    }

    @Override
    public final CursorFormatter createSubtitleSource() {
        // The start date fills both date slots, as in the detail tab, so each row shows start and
        // end times on one day.
        return new TimeRangeFormatter(new String[]{"ShowDateStart", "ShowTimeStart", "ShowDateStart", "ShowTimeEnd", "ShowDateStart"});
    }

    @Override
    public final CursorFormatter createSubtitle2Source() {
        return new ColumnFormatter("VenueTitle");
    }

    @Override
    protected final String getIdColumn() {
        // Row ids come from ObjectId, while the fragment passes "Id" as the indexer column.
        return "ObjectId";
    }

    @Override
    protected final ListCell createCell(final Context context, final int layout) {
        // The same default event type test guards the FavoriteCell cast in getView.
        if (EventTypeSettings.defaultEventType != EventType.Disabled)
            return new FavoriteCell(context, layout, this);

        return new ListCell(context, layout);
    }

    @Override
    public final int getSubtitleIconRes() {
        return 1;
    }

    @Override
    public final int getSubtitle2IconRes() {
        return 2;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final ListCell v = (ListCell) super.getView(position, convertView, parent);

        if (EventTypeSettings.defaultEventType != EventType.Disabled) {
            // The cast holds only while createCell made a FavoriteCell under the same condition.
            final FavoriteCell favCell = (FavoriteCell) v;
            final int goeventId;
            final int goeventType;

            // In Show mode a favorite is the ShowsExtended row id with type 1; otherwise it is the
            // row's object id and object type.
            if (EventTypeSettings.defaultEventType == EventType.Show) {
                goeventId = android.support.v4.content.GoeventUtils.getInt(this.getCursor(), "Id");
                goeventType = 1;
            } else {
                goeventId = android.support.v4.content.GoeventUtils.getInt(this.getCursor(), "ObjectId");
                goeventType = android.support.v4.content.GoeventUtils.getInt(this.getCursor(), "ObjectType");
            }

            favCell.bind(android.support.v4.content.GoeventUtils.getString(this.getCursor(), "Title"), goeventId, goeventType);
        }

        return v;
    }

    @Override
    public final void onFavoriteAdded() {
        // Only the main mobile activity is told; any other host gets no notice.
        if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof GOMainMobileActivity)
            ((GOMainMobileActivity) this.fragment.getActivity()).onFavoriteToggledOn();
    }
}
