/*
 * List of the shows held at one venue, with a tag filter bar. onCreateView reads the venue id and
 * builds the filter with a VenueScheduleCallback. Once the filter is ready, the callback restarts
 * loader 8. onCreateLoader formats the venue query into a SearchCursorLoader, and onLoadFinished
 * either creates VenueShowAdapter or swaps its cursor. Setting adapter to null makes the next load
 * build a new adapter and scroll position; changes to favorites post an AdapterRefresher so the
 * list redraws.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarItemListener;
import com.allevan.android.goevent.goframework.FilterListFragment;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.FavoritesListener;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.anytag.TagAnyFilterQuery;
import com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery;
import com.allevan.android.goevent.goframework.section.CurrentTimePosition;
import com.allevan.android.goevent.goframework.widget.CellSpec;
import com.allevan.android.goevent.model.TabRegistry;

import java.util.Date;
import java.util.Locale;

public class VenueScheduleFragment extends FilterListFragment implements LoaderManager.LoaderCallbacks<Cursor>, OnItemClickListener, ToolbarItemListener, FavoritesListener {
    /**
     * String.format only fills %1$d with the venue id; the ##TAG_FILTER## marker stays in the text
     * that goes to SearchCursorLoader together with the filter.
     */
    private static final String VENUE_EVENTS_QUERY = "SELECT " + "ShowsExtended.object_type                       AS ObjectType, " + "ShowsExtended.object_id                         AS ObjectId, " + "ShowsExtended.object_title                             AS Title, " + "ShowsExtended.object_subtitle                          AS Subtitle, " + "ShowsExtended.object_photo_suffix AS PhotoSuffix, " + "Venues.title                            AS VenueTitle, " + "Venues.subtitle                         AS VenueSubtitle, " + "Venues.gps_latitude                     AS Latitude, " + "Venues.gps_longitude                    AS Longitude, " + "ShowsExtended._id                               AS Id, " + "ShowsExtended.ref_date                          AS ShowDateStart, " + "ShowsExtended.time_start                        AS ShowTimeStart, " + "ShowsExtended.date_end                          AS ShowDateEnd, " + "ShowsExtended.time_end                          AS ShowTimeEnd, " + "ShowsExtended.tags                              AS Tags, " + "1" + "                                               AS " + "TagType, " + "(SELECT COUNT(Shows._id) FROM Shows WHERE Venues._id = Shows.venue_id) " + "AS NbObjects " + "FROM Venues, ShowsExtended " + "WHERE Venues._id = %1$d " + "AND ShowsExtended.venue_id = Venues._id ##TAG_FILTER## " + "ORDER BY ShowsExtended.ref_date, ShowsExtended.date_start, " + "ShowsExtended.time_start, ShowsExtended.time_end, " + "ShowsExtended.object_title COLLATE LOCALIZED ASC";

    private GCToolbar toolbar;

    /**
     * Created in the constructor, so posted refreshes run on the Looper of the thread that built
     * the fragment.
     */
    private Handler handler;
    /**
     * Stays 0 when there are no arguments, and becomes -1 when the arguments lack VENUE_ID.
     */
    private int venueId;

    /**
     * Package-private so AdapterRefresher and VenueScheduleCallback can reach it; null means the
     * next onLoadFinished builds a new adapter.
     */
    VenueShowAdapter adapter;

    public VenueScheduleFragment() {
        this.handler = new Handler();
    }

    // Let the package's callbacks reach the inherited protected view helpers.
    static void showEmptyState(final VenueScheduleFragment fragment, final View view) {
        fragment.updateStateAndScroll(view, null, null, true);
    }

    static void attachFilterView(final VenueScheduleFragment fragment, final View view, final com.allevan.android.goevent.goframework.filter.TagFilterQuery filter, final ListAdapter adapter) {
        fragment.setupView(view, filter, false, adapter, false);
    }

    @Override
    public final String getMetricsName() {
        final Bundle args = this.getArguments();
        // Example: venue id 12 gives "/schedule/venue/12", and a missing id gives
        // "/schedule/venue/-1".
        return (args == null) ? "NO_ANALYTICS" : String.format(Locale.US, "/schedule/venue/%s", args.getInt("com.allevan.android.goevent.extra.VENUE_ID", -1));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.go_list_with_filter, container, false);

        final Bundle args = this.getArguments();
        if (args != null)
            this.venueId = args.getInt("com.allevan.android.goevent.extra.VENUE_ID", -1);

        // The returned filter is not kept here; the callback starts the first load once the filter
        // has been built.
        this.createFilter(this.getActivity().getApplicationContext(), new VenueScheduleCallback(this, view));

        this.toolbar = new GCToolbar(this.getActivity(), this);
        this.toolbar.attachTo(view);

        return view;
    }

    @Override
    public void createToolbarOptions(final GCToolbar toolbar) {
        toolbar.addItem(R.drawable.gd_action_bar_locate, R.id.action_bar_locate, TextManager.getInstance(this.getActivity().getApplicationContext()).getText(100600));
    }

    @Override
    public void onToolbarItemSelected(final View caller, final int id) {
        final Intent mapActivityIntent = null;
        switch (id) {
            case R.id.action_bar_locate: {
                // No map screen is set for a venue, so the item does nothing.
                if (mapActivityIntent != null) {
                    this.startActivity(mapActivityIntent);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; both need an attached activity to reach the
        // application context.
        FavoritesManager.getInstance(this.getActivity().getApplicationContext()).addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FavoritesManager.getInstance(this.getActivity().getApplicationContext()).removeListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Clicks on positions the adapter reports as disabled are ignored.
        if (this.adapter != null && this.adapter.isEnabled(position)) {
            final Cursor cursor = this.adapter.getCursor();


            final Bundle args = new Bundle();

            final int eventType = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectType");
            args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectId"));
            args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", eventType);

            // The target fragment is chosen from the row's object type, and receives the object id
            // and type as arguments.
            this.presentFragment(this, TabRegistry.fragmentForTab(eventType), args);
        }
    }

    @Override
    public final void onFilterSelected(final CellSpec tag) {
        // Only drops the adapter; no load is started here, but the next loaded cursor gets a new
        // adapter and scroll position.
        this.adapter = null;
    }

    @Override
    public final void onFilterReset() {
        this.adapter = null;
        final LoaderManager l = this.getActivity().getSupportLoaderManager();
        // Same loader id as the callback, so the query is rebuilt with the current filter.
        l.restartLoader(8, null, this);
    }

    @Override
    protected final CellSpec getSearchWidget() {
        return null;
    }

    @Override
    protected final CellSpec[] getFilterBarItems() {
        return null;
    }

    @Override
    protected final com.allevan.android.goevent.goframework.filter.TagFilterQuery createFilter(final Context context, final FilterBuiltListener callback) {
        final Bundle args = this.getArguments();
        // Three-way choice: RESTRICTED_TAG_IDS gives a TagAnyFilterQuery; otherwise
        // EXCLUDE_TAG_IDS gives a TagFilterQuery with include and exclude arrays; otherwise the
        // include array alone, or null with no arguments. When both keys are present,
        // RESTRICTED_TAG_IDS wins.
        return (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS")) ? new TagAnyFilterQuery(context, callback, args.getIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"), 1) : (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS")) ? new TagFilterQuery(context, callback, args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS"), args.getIntArray("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS"), 1, 51300) : new TagFilterQuery(context, callback, args != null ? args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS") : null, 1, 51300);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        // Results are dropped once the view is gone or the cursor is closed; a null cursor still
        // passes through.
        if (this.getView() != null && (cursor == null || !cursor.isClosed())) {
            if (this.adapter == null) {
                this.adapter = new VenueShowAdapter(this, this.getActivity(), cursor, "Id", this.getFilter());
                // The first adapter also gets a CurrentTimePosition built from the start date and
                // time columns and the present time.
                this.updateStateFull(this.getView(), cursor, this.adapter, new CurrentTimePosition(cursor, "ShowDateStart", "ShowTimeStart", new Date()), false);
            } else {
                this.adapter.setCursor(cursor);
                this.updateStateAndScroll(this.getView(), cursor, null, false);
            }
            // The locate item is hidden after every load and the toolbar visibility is then
            // recomputed.
            final View view = this.toolbar.findViewById(R.id.action_bar_locate);
            view.setVisibility(View.GONE);
            this.toolbar.updateVisibility();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // With no activity, no loader is made and null is returned.
        if (this.getActivity() != null) {
            final String query = String.format(VENUE_EVENTS_QUERY, this.venueId);
            final Context context = this.getActivity().getApplicationContext();
            return new SearchCursorLoader(context, query, this.getFilter());
        }
        return null;
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> cursorLoader) {
    }

    @Override
    public final void onFavoritesChanged(final boolean rebuildData) {
        // Posting rather than calling directly moves the refresh onto the handler's thread.
        this.handler.post(new AdapterRefresher(this));
    }
}
