/*
 * Adapts the artist cursor into list cells for ArtistListFragment. The text each cell shows comes
 * from the fragment's current sortOrder. When the default event type is ArtistEvent, cells become
 * FavoriteCells bound to the artist's Title and Id. Adding a favorite is reported to the hosting
 * activity when it is a GOMainMobileActivity.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.format.CellFormatter;
import com.allevan.android.goevent.goframework.widget.CellStyle;
import com.allevan.android.goevent.goframework.widget.FavoriteAddedListener;
import com.allevan.android.goevent.goframework.widget.FavoriteCell;
import com.allevan.android.goevent.goframework.widget.ListCell;
import com.allevan.android.goevent.goframework.widget.adapter.ListCellAdapter;
import com.allevan.android.goevent.model.EventType;
import com.allevan.android.goevent.model.EventTypeSettings;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

final class ArtistListAdapter extends ListCellAdapter implements FavoriteAddedListener {

    public ArtistListAdapter(ArtistListFragment fragment, Context context, Cursor c, String primaryKey, TagFilterQuery filter) {
        super(context, c, primaryKey, CellStyle.Small, filter);
        this.fragment = fragment;
        // The base constructor asked for the formatter before fragment was set: build it now.
        setCursor(c);
    }

   /**
     * {@inheritDoc}
     */
    @Override
    public final CellFormatter<?> createFormatter(Cursor cursor) {
        // The null branch covers the call made from the base constructor; afterwards the
        // fragment's sort spec creates the formatter, which for the title sort is the one built
        // with TitleCellFactory.
        return fragment == null ? null : fragment.sortOrder.createContent(cursor);
    }

    @Override
    protected final ListCell createCell(Context context, int style) {
    	// The cell kind is decided by the global EventTypeSettings.defaultEventType, not by
    	// anything in the row.
    	if (EventTypeSettings.defaultEventType == EventType.ArtistEvent)
    		return new FavoriteCell(context, style, this);
        else
        	return super.createCell(context, style);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // The base binding runs first; favorite binding is then layered on top only for
        // FavoriteCells.
        super.bindView(view, context, cursor);
        if (view instanceof FavoriteCell) {
        	((FavoriteCell)view).bind(android.support.v4.content.GoeventUtils.getString(getCursor(), "Title"), android.support.v4.content.GoeventUtils.getInt(getCursor(), "Id"), 2);
        }
    }

    @Override
	public final void onFavoriteAdded() {
		// The activity can be null once the fragment is detached, so the callback does nothing
		// then.
		if (fragment.getActivity() != null && fragment.getActivity() instanceof GOMainMobileActivity) {
			((GOMainMobileActivity)fragment.getActivity()).onFavoriteToggledOn();
		}
	}

    /**
     * Remains null during the super constructor call, which is why createFormatter checks it.
     */
    private ArtistListFragment fragment;
}
