/*
 * Shows a filterable, sortable list of all artists and opens an artist's detail on tap.
 * onCreateView starts building the tag filter. FilterChangeListener then sets up the view and
 * starts loader 1. onCreateLoader returns a SearchCursorLoader whose SQL has ##TAG_FILTER## and
 * ##SORT_ORDER## markers, given the filter and sortOrder.label. Changing the sort or resetting the
 * filter drops the adapter and restarts the loader, so the next result builds a fresh
 * ArtistListAdapter. Favorite changes reach the fragment through FavoritesManager and are posted
 * to the main handler as a FragmentRefreshRunnable.
 */
package com.allevan.android.goevent.modules.base.schedule.artists;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.goframework.FilterListFragment;
import com.allevan.android.goevent.goframework.data.FavoritesListener;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.filter.anytag.TagAnyFilterQuery;
import com.allevan.android.goevent.goframework.widget.CellSpec;
import com.allevan.android.goevent.goframework.widget.adapter.CursorSource;
import com.allevan.android.goevent.model.TabRegistry;

import java.util.Locale;

public class ArtistListFragment extends FilterListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, FavoritesListener {

    /**
     * Lets the filter listener set up the view of the given fragment.
     */
    static void setupFilteredView(ArtistListFragment fragment, View view, TagFilterQuery filter, ListAdapter adapter) {
        fragment.setupView(view, filter, true, adapter, true);
    }

	@Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        /*
         * Only update while the view exists and the cursor is still open
         */
        final View view = getView();
        // A result arriving after the view is gone, or with an already closed cursor, is dropped.
        if (view == null || (cursor != null && cursor.isClosed())) {
            return;
        }

        // A null adapter means either the first load or a sort or filter change; otherwise only
        // the cursor is swapped and the state refreshed.
        if (listAdapter == null) {
            listAdapter = new ArtistListAdapter(this, getActivity(), cursor, "Id", getFilter());
            updateStateWithAdapter(view, cursor, listAdapter);

        } else {
            ((CursorSource) listAdapter).setCursor(cursor);
            updateState(view, cursor);
        }
    }

    @Override
    protected final TagFilterQuery createFilter(Context context, FilterBuiltListener listener) {
        final Bundle args = getArguments();
        // Restricted tag ids take priority and give an any-tag query. Failing that, exclude ids
        // give an all-tags query with both filter and exclude ids. Otherwise an all-tags query
        // with the filter ids is used, or null ids when there are no arguments.
        if (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS")) {
            return new TagAnyFilterQuery(context, listener, args.getIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"), 2);

        } else if (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS")) {
            return new com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery(context, listener, args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS"),
                    args.getIntArray("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS"), 2, 51300);

        } else {
            return new com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery(context, listener, args != null ? args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS") : null,
                    2, 51300);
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
		// Registered here and removed in onDestroy, so favorite callbacks only arrive between the
		// two.
		getUpdateRegistry().addListener(this);
	}

	/**
	 * The list is not loaded here; loading waits until the filter is built and
	 * FilterChangeListener restarts the loader.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.go_list_with_filter, container, false);

		// Build the filter, the list is loaded once it is ready
        initFilter(getActivity().getApplicationContext(),
                new FilterChangeListener(this, v));

		return v;
	}

	@Override
	public final void onFavoritesChanged(boolean refresh) {
		// mainHandler was created with the fragment on the thread that constructed it, so the
		// adapter refresh runs there rather than in the caller's thread.
		mainHandler.post(new FragmentRefreshRunnable(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getUpdateRegistry().removeListener(this);
	}
	
	private FavoritesManager getUpdateRegistry() {
		// Created lazily; this needs an attached activity on first use.
		if (updateRegistry == null)
			updateRegistry = FavoritesManager.getInstance(getActivity().getApplicationContext());
		return updateRegistry;
	}

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        if (listAdapter == null) {
            return;
        }

        // Position 0 starts a search instead of opening a detail, and isSearchable is called only
        // for that side effect.
        if (position == 0) {
            isSearchable();

        } else {
            // The artist Id comes from the adapter's cursor, and type 2 matches the value
            // ArtistDetail passes to its base class.
            final Cursor cursor = ((CursorSource) listAdapter).getCursor();
            final Bundle extras = new Bundle();

            /*
             * Give the Id of the artist to the detail fragment
             */
            extras.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", android.support.v4.content.GoeventUtils.getInt(cursor, "Id"));
            extras.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", 2);

            presentFragment(this, TabRegistry.fragmentForTab(2), extras);
        }

    }

    @Override
    public final boolean isSearchable() {
        /*
         * Start a search for this search type
         */
        Bundle extras;

        extras = new Bundle();
        // The search type 1283 is sent in the extras and the search begins with no initial query.
        extras.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1283);
        getActivity().startSearch(null, false, extras, false);

        return true;
    }

    @Override
    public final void onFilterSelected(CellSpec option) {
        /*
         * Set the new sort order then restart the loader
         */
        sortOrder = option;
        // Dropping the adapter makes the next onLoadFinished build a new one, whose cells then use
        // the new sortOrder.
        listAdapter = null;
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public final void onFilterReset() {
        listAdapter = null;
        // Loader id 1 is the only loader this fragment uses.
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        /*
         * Query all the artists present in the database
         */
        return (getActivity() == null) ? null : new SearchCursorLoader(getActivity()
                .getApplicationContext(), "SELECT Artists._id AS Id, Artists.title AS Title, Artists.subtitle AS Subtitle, 2 AS ObjectType, Artists.photo_suffix AS PhotoSuffix, Artists.sort_order AS SortOrder, Artists.tags AS Tags FROM Artists ##TAG_FILTER## ORDER BY ##SORT_ORDER##",
                getFilter(), false, sortOrder.label);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public final String getMetricsName() {
        // Yields "/schedule/artists".
        return String.format(Locale.US, LOG_FORMAT, "artists");
    }

    private static final CellSpec SORT_BY_TITLE = new CellSpec(50903, "Title COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC",
            new TitleCellFactory());
    /**
     * "SortOrder IS NULL" is 0 for set values and 1 for nulls, so nulls go last: rows 3, null, 1
     * sort as 1, 3, null.
     */
    private static final CellSpec SORT_BY_SORT_ORDER = new CellSpec(50904, "SortOrder IS NULL ASC, SortOrder ASC");

    /**
     * Offered in the filter bar in this order; SORT_BY_TITLE is also the starting sortOrder.
     */
    private static final CellSpec[] SORT_OPTIONS = new CellSpec[] { SORT_BY_TITLE, SORT_BY_SORT_ORDER };

    private static final String LOG_FORMAT = "/schedule/%s";

    private FavoritesManager updateRegistry;
    private Handler mainHandler = new Handler();
    /**
     * Left package-private so the adapter, FilterChangeListener and FragmentRefreshRunnable can
     * read these directly.
     */
    CellSpec sortOrder = SORT_BY_TITLE;
    BaseAdapter listAdapter;
}
