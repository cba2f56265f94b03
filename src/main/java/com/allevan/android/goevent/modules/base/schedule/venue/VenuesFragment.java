/*
 * Shows a filterable list of venues, sorted either by title or by distance from the device. A
 * filter rebuild, a sort change or a location fix restarts loader 4, which runs the shared venue
 * query. onLoadFinished hands the cursor to a VenueLoadTask, or to a DistanceLoadTask that also
 * needs the last known location. onDataLoaded then builds a new VenueAdapter or refills the
 * existing one. In distance mode, the fragment listens to LocationTracker and shows searching or
 * error states in the StatefulView until a location exists.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.FilterListFragment;
import com.allevan.android.goevent.goframework.data.LocationListener;
import com.allevan.android.goevent.goframework.data.LocationTracker;
import com.allevan.android.goevent.goframework.data.TextManager;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery;
import com.allevan.android.goevent.goframework.filter.anytag.TagAnyFilterQuery;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.util.CursorTask;
import com.allevan.android.goevent.goframework.util.ResultListener;
import com.allevan.android.goevent.goframework.widget.CellSpec;
import com.allevan.android.goevent.goframework.widget.FilterListener;

import java.util.List;
import java.util.Locale;

/**
 * One object serves as loader, click, location, task-result and filter-bar listener. As a result,
 * every callback shares the sortMode, adapter, state and loadTask fields.
 */
public class VenuesFragment extends FilterListFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, LocationListener, ResultListener, FilterListener {

    // CONSTANTS

    static final CellSpec SORT_TITLE    = new CellSpec(50903,
            "Title COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC");
    /**
     * In this mode, the database order is not what the user sees; DistanceLoadTask re-sorts the
     * rows.
     */
    static final CellSpec SORT_DISTANCE = new CellSpec(50902, "VenueDistance");

    /**
     * Returned by getFilterBarItems; these are the only two values sortMode takes.
     */
    private static final CellSpec[] SORT_MODES = new CellSpec[] { SORT_TITLE, SORT_DISTANCE };

    // MEMBERS

    ArrayAdapter adapter;
    /**
     * Compared by identity with SORT_TITLE and SORT_DISTANCE, here and in VenueAdapter.
     */
    CellSpec sortMode = SORT_TITLE;

    /**
     * Last location state code applied by onLocationState; onFilterReset may downgrade it.
     */
    private int state = LocationTracker.STATE_SEARCHING;

    /**
     * At most one task is tracked. It is reset or cancelled before a replacement starts, and
     * cleared when its result arrives.
     */
    private CursorTask loadTask;
    private LocationTracker locationManager;

    // Lets the filter callback reach the inherited view setup.
    static void setupFilteredView (VenuesFragment fragment, View view, com.allevan.android.goevent.goframework.filter.TagFilterQuery source, ListAdapter adapter) {
        fragment.setupView(view, source, true, adapter, false);
    }

    // ======================================================================
    // VENUE LIST FRAGMENT
    // ======================================================================

    @Override
    protected final CellSpec getSearchWidget () {
        return sortMode;
    }

    @Override
    protected final CellSpec[] getFilterBarItems () {
        // Returns the shared static array itself, not a copy.
        return SORT_MODES;
    }

    @Override
    protected final com.allevan.android.goevent.goframework.filter.TagFilterQuery createFilter (Context context, FilterBuiltListener listener) {
        // The restricted-tag key wins when both keys are present. The exclude branch also passes
        // the filter ids, and with no arguments the plain filter receives null ids.
        Bundle args = getArguments();

        if (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"))
            return new TagAnyFilterQuery(context, listener, args.getIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"), 4);
        else if (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS")) {
            return new TagFilterQuery(context, listener,
                    args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS"),
                    args.getIntArray("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS"), 4,
                    51300);
        }

        return new TagFilterQuery(context, listener,
                args != null ? args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS") : null, 4,
                51300);
    }

    // ======================================================================
    // LIFECYCLE
    // ======================================================================

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.go_list_with_filter, container, false);

        // The refresh listener keeps this view and restarts the loader once the filter is built,
        // so loading starts from the filter rather than from onCreateView.
        initFilter(getActivity().getApplicationContext(), new VenueRefreshListener(this, view));

        locationManager = LocationTracker.get(getActivity());

        // Only distance mode listens for location. Title mode never waits for a fix.
        if (sortMode == SORT_DISTANCE)
            locationManager.addListener(this);

        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();

        // Unregisters so the tracker stops calling into a fragment whose view is gone.
        if (locationManager.hasListener(this))
            locationManager.removeListener(this);

        // A pending task is reset and dropped together with the view.
        if (loadTask != null) {
            loadTask.reset();
            loadTask = null;
        }
    }

    // ======================================================================
    // EVENTS
    // ======================================================================

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // The adapter is null before the first load and right after a sort or filter change, so
        // taps in that window are ignored.
        if (adapter == null || !adapter.isEnabled(position))
            return;

        Venue venue = (Venue)adapter.getItem(position);
        Bundle args = new Bundle();

        args.putInt("com.allevan.android.goevent.extra.VENUE_ID", venue.id);
        // hasShows comes from the query's show count being above zero.
        args.putBoolean("com.allevan.android.goevent.extra.HAS_DATA", venue.hasShows);

        presentFragment(this, VenueScheduleFragment.class, args);
    }

    // ======================================================================
    // FILTER LISTENER
    // ======================================================================

    @Override
    public final void onFilterSelected (CellSpec selection) {
        // Clearing the adapter makes onDataLoaded build a fresh VenueAdapter for the new mode
        // instead of refilling the old one.
        adapter  = null;
        sortMode = selection;

        if (loadTask != null) {
            loadTask.reset();
            loadTask = null;
        }

        final View view = getView();

        // Distance mode does not restart the loader here. It waits for onLocationState to report a
        // fix.
        if (sortMode == SORT_DISTANCE) {
            if (view != null) {
                final StatefulView mState = (StatefulView)view.findViewById(R.id.stateful_view);
                mState.setErrorText(TextManager.getInstance(view.getContext()).getText(50703));
                mState.setErrorMessage(TextManager.getInstance(view.getContext()).getText(101300));
            }

            locationManager.addListener(this);
        } else {
            if (view != null) {
                final StatefulView mState = (StatefulView)view.findViewById(R.id.stateful_view);
                mState.setErrorText(TextManager.getInstance(view.getContext()).getText(112));
                mState.setErrorMessage(TextManager.getInstance(view.getContext()).getText(110));
            }

            // Title mode needs no location, so it stops listening and reloads immediately.
            locationManager.removeListener(this);
            getLoaderManager().restartLoader(4, null, this);
        }
    }

    @Override
    public final void onFilterReset () {
        // Forces the next result to build a new adapter.
        adapter = null;

        // For distance based sort, we need location data.
        if (sortMode == SORT_DISTANCE && locationManager.getLastLocation() == null) {
            // If the fix was lost after a successful location, the state is downgraded.
            // onLocationState then shows the error state instead of restarting the loader.
            if (state == LocationTracker.STATE_LOCATED)
                state = LocationTracker.STATE_UNAVAILABLE;

            // Any other stored state, such as searching, is re-applied as it is.
            onLocationState(state, null);
        } else
            getLoaderManager().restartLoader(4, null, this);
    }

    // ======================================================================
    // LOCATION LISTENER
    // ======================================================================

    @Override
    public final void onLocationState (int stateCode, Location location) {
        final View view = getView();

        // With no view, nothing is shown and state is left unchanged.
        if (view != null) {
            switch (stateCode) {
                case LocationTracker.STATE_SEARCHING: {
                    final ListView mList   = (ListView)view.findViewById(android.R.id.list);
                    final StatefulView mState = (StatefulView)view.findViewById(R.id.stateful_view);
                    mList.setVisibility(View.GONE);
                    mState.setVisibility(View.VISIBLE);
                    // Hides the list and shows the stateful view in state 669.
                    mState.setState(669);
                    break;
                }
                case LocationTracker.STATE_LOCATED: {
                    // The location argument is not used here. onCreateLoader reads the tracker's
                    // last location instead.
                    getLoaderManager().restartLoader(4, null, this);
                    break;
                }
                // Every code other than searching or located shows the error state 668.
                default: {
                    final ListView mList   = (ListView)view.findViewById(android.R.id.list);
                    final StatefulView mState = (StatefulView)view.findViewById(R.id.stateful_view);
                    mList.setVisibility(View.GONE);
                    mState.setVisibility(View.VISIBLE);
                    mState.setErrorText(TextManager.getInstance(view.getContext()).getText(50703));
                    mState.setState(668);
                    break;
                }
            }

            // Recorded only while a view exists, and read back by onFilterReset.
            state = stateCode;
        }
    }

    // ======================================================================
    // LOADERS
    // ======================================================================

    @Override
    public Loader<Cursor> onCreateLoader (int id, Bundle args) {
        // Returns null when the fragment is detached.
        if (getActivity() != null) {
            if (sortMode == SORT_DISTANCE) {
                // Both distance branches add a WHERE clause that keeps only venues with both
                // coordinates. They differ only in the first two format arguments.
                if (locationManager.getLastLocation() != null) {
                    return new SearchCursorLoader(
                            getActivity().getApplicationContext(),
                            String.format(Locale.US, VenueLoadTask.SQL_SELECT, locationManager.getLastLocation().getLatitude(), locationManager.getLastLocation().getLongitude(),
                                    "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL"),
                            getFilter(),
                            true,
                            sortMode.label
                    );
                } else {
                    return new SearchCursorLoader(
                            getActivity().getApplicationContext(),
                            String.format(Locale.US, VenueLoadTask.SQL_SELECT, 0f, 0f,
                                    "WHERE Venues.gps_latitude IS NOT NULL AND Venues.gps_longitude IS NOT NULL"),
                            getFilter(),
                            true,
                            sortMode.label
                    );
                }
            } else {
                // Title mode fills %3$s with an empty string, so every venue is queried.
                return new SearchCursorLoader(
                        getActivity().getApplicationContext(),
                        String.format(Locale.US, VenueLoadTask.SQL_SELECT, 0f, 0f, ""),
                        getFilter(),
                        false,
                        sortMode.label
                );
            }
        }

        return null;
    }

    @Override
    public void onLoadFinished (Loader<Cursor> loader, Cursor data) {
        // Results are dropped once the view or activity is gone, or if the cursor is already
        // closed. A null cursor is still passed on, and both tasks turn it into a null list.
        if (getView() != null && getActivity() != null && (data == null || !data.isClosed())) {

            // End any current asynchronous task.
            if (loadTask != null) {
                // Only the newest cursor gets a task.
                loadTask.cancel(true);
                loadTask = null;
            }

            // Start a new one.
            if (sortMode == SORT_DISTANCE) {
                final Location location = locationManager.getLastLocation();

                // The location can disappear between restarting the loader and its finish. In that
                // case the unavailable state is shown and no task runs.
                if (location == null) {
                    onLocationState(LocationTracker.STATE_UNAVAILABLE, null);
                    return;
                }

                loadTask = new DistanceLoadTask(this, getActivity(), this, location);
            } else
                loadTask = new VenueLoadTask(this, getActivity(), this);

            // Start execution.
            loadTask.execute(data);
        }
    }

    @Override
    public void onLoaderReset (Loader<Cursor> loader) {
        // Nothing to do here.
    }

    @Override
    public final void onDataLoaded (final List list) {
        final View view = getView();

        // Null means no rows or no cursor, so only the empty state is shown.
        if (list == null) {
            updateState(view, null);
        } else if (adapter == null) {
            adapter = new VenueAdapter(this, getActivity(), list);
            updateStateWithAdapter(view, list, adapter);
        } else {
            // Refilling keeps the same adapter object that the list is already bound to.
            adapter.clear();

            for (Object item : list)
                adapter.add(item);

            adapter.notifyDataSetChanged();
            updateState(view, list);
        }

        // Dropped so a later reset or reload does not touch a finished task.
        loadTask = null;
    }

    // ======================================================================
    // TRACKING
    // ======================================================================

    @Override
    public final String getMetricsName () {
        // Always yields "/schedule/venues".
        return String.format(Locale.US, "/schedule/%s", "venues");
    }

}
