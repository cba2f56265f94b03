/*
 * Serves the event rows of EventListFragment's cursor as list cells. Cell text comes from a
 * formatter supplied by the fragment's current sort. When the default event type is ArtistEvent,
 * each cell is a FavoriteCell bound to the row's title and id. Adding a favorite through such a
 * cell is reported to the host activity.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.GoeventUtils;
import android.view.View;

import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.FavoriteAddedListener;
import com.allevan.android.goevent.goframework.widget.FavoriteCell;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

final class EventCursorAdapter
    extends ListCellAdapter
    implements FavoriteAddedListener
{
    /**
     * Null while the base constructor runs, which is why createFormatter guards against it and the
     * constructor calls setCursor again once the field is set.
     */
    private EventListFragment fragment;

    public EventCursorAdapter(EventListFragment fragment, Context context, Cursor cursor, String idColumn, TagFilterQuery query) {
        super(context, cursor, idColumn, CellStyle.Small, query);
        this.fragment = fragment;
        // The base constructor asked for the formatter before fragment was set: build it now.
        setCursor(cursor);
    }

    /**
     * Returns null until fragment is assigned, then delegates to the fragment's current sortOrder,
     * so a sort change only shows once a new adapter is built.
     */
    @Override
    public final CellFormatter<?> createFormatter(Cursor cursor) {
        return fragment == null ? null : fragment.sortOrder.createContent(cursor);
    }

    /**
     * Uses FavoriteCell only when the default event type is ArtistEvent, passing this adapter as
     * its listener so onFavoriteAdded is reached.
     */
    @Override
    protected final ListCell createCell(Context context, int style) {
        return (EventTypeSettings.defaultEventType != EventType.ArtistEvent) ? super.createCell(context, style) :
               new FavoriteCell(context, style, this);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        // Favorite cells also get the Title and Id columns, with 0 as the third argument; other
        // cells keep only the base binding.
        if (view instanceof FavoriteCell) {
            ((FavoriteCell) view).bind(
                    GoeventUtils.getString(getCursor(), "Title"),
                    GoeventUtils.getInt(getCursor(), "Id"),
                    0
            );
        }
    }

    @Override
    public final void onFavoriteAdded() {
        // instanceof is already false for a null activity, so only a GOMainMobileActivity host is
        // notified.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof GOMainMobileActivity) {
            ((GOMainMobileActivity) fragment.getActivity()).onFavoriteToggledOn();
        }
    }
}
