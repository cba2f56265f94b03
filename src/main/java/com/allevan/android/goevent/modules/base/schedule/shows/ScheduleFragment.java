/*
 * Shows one day of scheduled shows as a filtered, sortable list with a date picker above it.
 * Loading starts when the tag filter is built: ScheduleUpdateListener loads the show dates,
 * onShowDatesLoaded fills the picker and sets selectedDate, and loader 5 then queries
 * ShowsExtended joined to Venues for that day. Date, sort and filter changes clear adapter and
 * restart the same loader, so onLoadFinished builds a fresh ScheduleAdapter rather than swapping
 * the cursor. The instance is retained across configuration changes, letting a recreated view
 * reuse shows, selectedDate and adapter.
 */
package com.allevan.android.goevent.modules.base.schedule.shows;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.goframework.FilterListFragment;
import com.allevan.android.goevent.goframework.data.CalendarDate;
import com.allevan.android.goevent.goframework.data.FavoritesListener;
import com.allevan.android.goevent.goframework.data.FavoritesManager;
import com.allevan.android.goevent.goframework.data.ShowDates;
import com.allevan.android.goevent.goframework.data.ShowDatesListener;
import com.allevan.android.goevent.goframework.filter.FilterBuiltListener;
import com.allevan.android.goevent.goframework.filter.TagFilterQuery;
import com.allevan.android.goevent.goframework.filter.anytag.ShowTagAnyFilter;
import com.allevan.android.goevent.goframework.filter.alltags.ShowTagFilter;
import com.allevan.android.goevent.goframework.db.SearchCursorLoader;
import com.allevan.android.goevent.goframework.widget.CellSpec;
import com.allevan.android.goevent.goframework.widget.DateSelectionListener;
import com.allevan.android.goevent.goframework.widget.GODatePickerView;
import com.allevan.android.goevent.model.TabRegistry;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.goevent.modules.timeline.DayTimelineFragment;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleFragment extends FilterListFragment implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener, ShowDatesListener, FavoritesListener,
        DateSelectionListener {

    /**
     * The ordering columns end with a comma so that ShowsExtended.object_title can follow them in
     * an ORDER BY list.
     */
    private static final CellSpec SHOW_SORT_MODE  = new CellSpec(
            50900,
            "ShowsExtended.sort_order, ShowsExtended.date_start, ShowsExtended.time_start,",
            null,
            new ShowTimeSectionFactory());


    /**
     * Orders by venue before show times; VenueTitleSectionFactory groups the resulting rows by
     * VenueId.
     */
    private static final CellSpec VENUE_SORT_MODE = new CellSpec(
            50901,
            "Venues.sort_order, Venues.title COLLATE LOCALIZED, ShowsExtended.sort_order, ShowsExtended.date_start, ShowsExtended.time_start,",
            new VenueTitleSectionFactory());


    /**
     * Offered as the filter bar items; the chosen one arrives in onFilterSelected.
     */
    private static final CellSpec[]   SORT_MODES = new CellSpec[] { SHOW_SORT_MODE, VENUE_SORT_MODE };

    /**
     * Day shown by the list, used in the query date and the metrics name.
     */
    Date     selectedDate;
    /**
     * Cached show dates, reused when a retained instance gets a new view.
     */
    List<CalendarDate> shows;

    GODatePickerView     datePicker;
    ScheduleAdapter      adapter;
    /**
     * Created with the fragment, so posted runnables run on the thread the fragment was created
     * on.
     */
    private Handler handler = new Handler();
    CellSpec        sortMode = SHOW_SORT_MODE;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Skips results that arrive after the view is gone or with a closed cursor; a null cursor
        // still passes through.
        if (getView() != null && (cursor == null || !cursor.isClosed())) {
            // A null adapter means a first load or a forced reset, so the list is rebuilt in full;
            // otherwise only the cursor is swapped.
            if (adapter == null) {
                adapter = new ScheduleAdapter(this, getActivity(), cursor, getFilter());
                updateStateFull(getView(), cursor, adapter, sortMode.createAccessory(cursor), false);
            } else {
                adapter.setCursor(cursor);
                updateStateAndScroll(getView(), cursor, sortMode.createAccessory(cursor), false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Registered on the application-wide manager here and removed in onDestroy, matching the
        // retained fragment's lifetime.
        FavoritesManager.getInstance(getActivity().getApplicationContext()).addListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FavoritesManager.getInstance(getActivity().getApplicationContext()).removeListener(this);
    }

    @Override
    protected final TagFilterQuery createFilter(Context context, FilterBuiltListener restrictedTagsListener) {

        Bundle args = getArguments();

        // Restricted tags take precedence over excluded tags; with no arguments the filter gets
        // null filter tags.
        if (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS")) {
            return new ShowTagAnyFilter(context, restrictedTagsListener, args.getIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"));
        } else if (args != null && args.containsKey("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS")) {
            // Exclusion mode still reads the FILTER_TAG_IDS array alongside the excluded ids.
            return new ShowTagFilter(context, restrictedTagsListener, args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS"), args.getIntArray("com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS"));
        } else
            return new ShowTagFilter(context, restrictedTagsListener, args != null ? args.getIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS") : null);
    }

    @Override
    protected final CellSpec[] getFilterBarItems() {
        return SORT_MODES;
    }

    @Override
    protected final CellSpec getSearchWidget() {
        return sortMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View schedule = inflater.inflate(R.layout.schedule, container, false);
        datePicker = (GODatePickerView) schedule.findViewById(R.id.date_picker);

        // Data loading waits for the filter to be built, which triggers
        // ScheduleUpdateListener.onFilterBuilt.
        initFilter(getActivity().getApplicationContext(), new ScheduleUpdateListener(this, schedule));
        return schedule;
    }

    @Override
    public final void onShowDatesLoaded(List<CalendarDate> dates) {
        if (getActivity() != null) {
            if (dates != null && !dates.isEmpty()) {
                shows = dates;
                // The first date comes from matching today against the loaded dates; selectedDate
                // is then read back from the picker, which holds the final choice.
                Date firstDate = ShowDates.from(getActivity().getApplicationContext()).findDateIn(new Date(), dates);
                datePicker.setDates(dates, this, firstDate);
                selectedDate = datePicker.getSelectedDate();

                if (getActivity() != null) {
                    updateBottomPlayerVisibility(getActivity());
                }

                // Every restart in this class uses loader id 5, so each restart supersedes any
                // earlier load for this list.
                getLoaderManager().restartLoader(5, null, this);
            } else {
                // With no dates, the list is updated with no cursor and no accessory.
                updateStateAndScroll(getView(), null, null, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        if (adapter != null && adapter.isEnabled(position)) {

            // the first row is the search entry
            if (position == 0) {
                isSearchable();
            } else {

                Cursor cursor = adapter.getCursor();

                // The detail screen is picked from TabRegistry by the row's ObjectType; the id and
                // type travel in its arguments.
                int type = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectType");
                int eventId = android.support.v4.content.GoeventUtils.getInt(cursor, "ObjectId");

                Bundle args = new Bundle();
                args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", eventId);
                args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);

                presentFragment(this, TabRegistry.fragmentForTab(type), args);
            }

        }

    }

    @Override
    public final boolean isSearchable() {

        Bundle bundle = new Bundle();
        // The search type travels in the app-data bundle handed to startSearch.
        bundle.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1282);

        getActivity().startSearch(null, false, bundle, false);
        return true;
    }

    @Override
    protected final String getMetricsName() {
        // For example, a selected day gives /schedule/shows/ followed by DatabaseUtils.formatDate
        // of that day; before any date is chosen the name is NO_ANALYTICS.
        return selectedDate != null ? String.format(Locale.US, "/schedule/shows/%s", DatabaseUtils.formatDate(selectedDate)) : "NO_ANALYTICS";
    }

    @Override
    public final void onDateSelected(Date selectedDate) {
        this.selectedDate = selectedDate;
        // Clearing adapter makes onLoadFinished build a new adapter for the new day instead of
        // reusing the old one.
        adapter = null;
        if (getActivity() != null) {
            updateBottomPlayerVisibility(getActivity());
        }
        getLoaderManager().restartLoader(5, null, this);
    }

    @Override
    public final void onTimetableDateSelected(Date selectedDate) {
        // Same reload path as onDateSelected.
        this.selectedDate = selectedDate;
        adapter = null;
        if (getActivity() != null) {
            updateBottomPlayerVisibility(getActivity());
        }
        getLoaderManager().restartLoader(5, null, this);
    }

    @Override
    public final void onMonthSelected(Date selectedDate) {
        Bundle bundle = new Bundle();
        // Opens the day timeline in a single-fragment activity, passing the chosen date as a
        // Serializable extra.
        bundle.putSerializable("com.allevan.android.goevent.DATE", selectedDate);

        Intent intent = android.support.v4.content.GoeventUtils.createModalFragmentActivity(getActivity().getApplicationContext(),
                GOOneFragmentActivity.class,
                DayTimelineFragment.class,
                bundle
        );

        getActivity().startActivity(intent);
    }

    @Override
    public final void onFilterSelected(CellSpec selectedSortOption) {
        // The new sort mode must be set before the reload, since onCreateLoader reads its label
        // and the new adapter reads its content formatter.
        sortMode = selectedSortOption;
        adapter = null; // force reset
        getLoaderManager().restartLoader(5, null, this);
    }

    @Override
    public final void onFilterReset() {
        // Only the adapter is reset; sortMode and selectedDate keep their values.
        adapter = null; // force reset
        getLoaderManager().restartLoader(5, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        SearchCursorLoader loader = null;

        // Without an activity no loader is created and null is returned.
        if (getActivity() != null) {
            // The query returns one row per show on selectedDate, joined to its venue; the aliases
            // are the column names the adapter and section factories read. The ##TAG_FILTER## and
            // ##SORT_ORDER## markers stay as text, and the loader receives getFilter() and
            // sortMode.label alongside the query.
            String query = String.format(Locale.US,
                    "SELECT ShowsExtended._id               AS Id, ShowsExtended.object_type       AS ObjectType, ShowsExtended.object_id         AS ObjectId, ShowsExtended.object_title             AS Title, ShowsExtended.object_photo_suffix AS PhotoSuffix, Venues._id                      AS VenueId, Venues.title                    AS VenueTitle, ShowsExtended.date_start        AS ShowDateStart, ShowsExtended.time_start        AS ShowTimeStart, ShowsExtended.date_end          AS ShowDateEnd, ShowsExtended.time_end          AS ShowTimeEnd, ShowsExtended.tags              AS Tags FROM Venues, ShowsExtended WHERE ShowsExtended.venue_id = Venues._id AND ShowsExtended.ref_date = date('%1$s') ##TAG_FILTER## ORDER BY ##SORT_ORDER## ShowsExtended.object_title COLLATE LOCALIZED ASC",
                    DatabaseUtils.formatDate(selectedDate));

            loader = new SearchCursorLoader(getActivity().getApplicationContext(), query,
                    getFilter(),
                    true,
                    sortMode.label);
        }

        return loader;
    }

    @Override
    public void onLoaderReset(Loader cellLoader) {
    }

    /**
     * Lets the main activity show or hide its bottom player for this screen.
     */
    private void updateBottomPlayerVisibility(FragmentActivity activity) {
        if (activity instanceof GOMainMobileActivity) {
            ((GOMainMobileActivity) activity).updateBottomPlayerVisibility(getClass());
        }
    }

    @Override
    public final void onFavoritesChanged(boolean added) {
        // Posting moves the refresh onto the handler's thread, whichever thread the favorites
        // manager reports from.
        handler.post(new NotifyDataChangedRunnable(this));
    }
}
