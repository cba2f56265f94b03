/*
 * Lists the events in a filterable, sortable list. The tag filter is chosen from the fragment
 * arguments. Once the filter is built, SortChangeListener sets up the view and restarts loader 2,
 * whose SearchCursorLoader fills an EventCursorAdapter. Picking a sort or resetting the filter
 * drops the adapter and restarts the same loader, so the next result builds a fresh adapter with
 * the new sort's formatter. Favorite changes are posted through a Handler to
 * NotifyDataChangedTask, which refreshes the adapter.
 */
package com.allevan.android.goevent.modules.base.schedule.events;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.GoeventUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.data.FavoritesListener;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.filter.anytag.TagAnyFilterQuery;
import com.allevan.android.goevent.goframework.FilterListFragment;
import com.allevan.android.goevent.goframework.widget.CellSpec;
import com.allevan.android.goevent.goframework.widget.adapter.CursorSource;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.model.TabRegistry;

import java.util.Locale;

public class EventListFragment
    extends FilterListFragment
    implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, FavoritesListener
{
    /**
     * Bound to the looper of the thread that constructs the fragment; favorite changes are posted
     * here before the adapter is touched.
     */
    private Handler handler = new Handler();
    /**
     * Fetched lazily by getScheduleManager, which needs an attached activity on its first call.
     */
    private FavoritesManager scheduleManager;

    /**
     * Shared with NotifyDataChangedTask and SortChangeListener; null means the next onLoadFinished
     * creates a new EventCursorAdapter.
     */
    BaseAdapter adapter;
    /**
     * Read by EventCursorAdapter.createFormatter and by onCreateLoader for the order clause, so
     * both follow the same selection.
     */
    CellSpec sortOrder = TITLE_SORT;

    private static final CellSpec TITLE_SORT = new CellSpec(
            50903,
            "Title COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC",
            new TitleItemFactory()
    );

    /**
     * No content factory is given here. "IS NULL ASC" sorts rows that have a sort order first, so
     * sort orders 3, NULL and 1 come out as 1, 3, NULL.
     */
    private static final CellSpec SORT_ORDER_SORT = new CellSpec(
            50904,
            "SortOrder IS NULL ASC, SortOrder ASC"
    );

    /**
     * The sort choices shown in the filter bar, in this order.
     */
    private static final CellSpec[] SORT_OPTIONS = new CellSpec[] {
            TITLE_SORT,
            SORT_ORDER_SORT
    };

    // Lets SortChangeListener reach the inherited filter view setup
    static void applyFilterView(EventListFragment fragment, View view, TagFilterQuery filter, ListAdapter adapter) {
        fragment.setupView(view, filter, true, adapter, true);
    }

    @Override
    protected final TagFilterQuery createFilter(Context context, FilterBuiltListener listener) {
        // RESTRICTED_TAG_IDS takes priority: an any-tag query is built even if EXCLUDE_TAG_IDS is
        // also present. Otherwise an all-tags query is built, with or without exclusions.
        Bundle args = getArguments();

        if (args != null &&
            args.containsKey("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"))
        {
            return new TagAnyFilterQuery(
                    context,
                    listener,
                    args.getIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"),
                    0
            );
        } else if (args != null &&
                   args.containsKey("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS"))
        {
            return new com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery(
                    context,
                    listener,
                    args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS"),
                    args.getIntArray("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS"),
                    0,
                    51300
            );
        } else {
            // Without arguments, the all-tags query is given null filter ids.
            return new com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery(
                    context,
                    listener,
                    (args != null) ? args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS") : null,
                    0,
                    51300
            );
        }
    }

    @Override
    protected final CellSpec[] getFilterBarItems() {
        return SORT_OPTIONS;
    }

    @Override
    protected final CellSpec getSearchWidget() {
        return sortOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so the fragment is registered only for its
        // lifetime.
        getScheduleManager().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.go_list_with_filter, container, false);

        initFilter(getActivity().getApplicationContext(), new SortChangeListener(this, contentView));
        return contentView;
    }

    @Override
    public final void onFavoritesChanged(boolean isDirty) {
        handler.post(new NotifyDataChangedTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getScheduleManager().removeListener(this);
    }

    private FavoritesManager getScheduleManager() {
        if (scheduleManager == null) {
            scheduleManager = FavoritesManager.getInstance(getActivity().getApplicationContext());
        }

        return scheduleManager;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View row, int position, long id) {
        if (this.adapter == null) {
            return;
        }

        // The first row opens the search
        if (position == 0) {
            isSearchable();
        } else {
            Cursor cursor =  ((CursorSource) this.adapter).getCursor();
            Bundle args = new Bundle();
            args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", GoeventUtils.getInt(cursor, "Id"));
            args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 0);

            presentFragment(this, TabRegistry.fragmentForTab(0), args);
        }
    }

    @Override
    public final boolean isSearchable() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
        getActivity().startSearch(null, false, bundle, false);

        return true;
    }

    @Override
    public final void onFilterSelected(CellSpec sort) {
        sortOrder = sort;
        adapter = null;
        getLoaderManager().restartLoader(2, null, this);
    }

    @Override
    public final void onFilterReset() {
        adapter = null;
        getLoaderManager().restartLoader(2, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Loader<Cursor> loader = null;

        if (getActivity() != null) {
            String query = "SELECT Events._id AS Id," +
                           " Events.title AS Title," +
                           " Events.subtitle AS Subtitle," +
                           " 0 AS ObjectType," +
                           " Events.photo_suffix AS PhotoSuffix," +
                           " Events.sort_order AS SortOrder," +
                           " Events.tags AS Tags" +
                           " FROM Events" +
                           " ##TAG_FILTER##" +
                           " ORDER BY ##SORT_ORDER##";

            loader = new SearchCursorLoader(getActivity().getApplicationContext(), query, getFilter(), false, sortOrder.label);
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        // Results are ignored once the view or activity is gone, or if the cursor is already
        // closed; a null cursor is still passed on. The first result creates the adapter, and
        // later results only swap its cursor.
        if (getView() != null && getActivity() != null && (cursor == null || !cursor.isClosed())) {
            if (adapter == null) {
                adapter = new EventCursorAdapter(this, getActivity(), cursor, "Id", getFilter());
                updateStateWithAdapter(getView(), cursor, adapter);
            } else{
                ((CursorSource) adapter).setCursor(cursor);
                updateState(getView(), cursor);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public final String getMetricsName() {
        // Always yields "/schedule/events".
        return String.format(Locale.US, "/schedule/%s", "events");
    }
}
