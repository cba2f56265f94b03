/*
 * Shows one day's schedule as a grid of venues by hour, for the date taken from the fragment
 * arguments. loadTimelineData queries that day's shows through the tag filter and groups them into
 * one row header and one cell list per venue. It also tracks the earliest start and latest end as
 * offsets from the reference date, then builds hourly column headers and moves early shows a day
 * later. The result is cached, so the three adapter factories, which each call loadTimelineData,
 * share one query. The grid bounds and dates it stores in fields go to the cell adapter, and on
 * resume a posted task scrolls the grid to the current time.
 */
package com.allevan.android.goevent.modules.timeline;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.GoeventUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.gcframework.database.DatabaseUtils;
import com.allevan.android.goevent.gcframework.util.DateFormatPattern;
import com.allevan.android.goevent.gcframework.util.DateFormatter;
import com.allevan.android.goevent.goframework.db.DatabaseHelper;
import com.allevan.android.goevent.goframework.filter.alltags.TagFilterQuery;
import com.allevan.android.goevent.modules.timeline.adapter.CellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.ContentCellAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.HeaderAdapter;
import com.allevan.android.goevent.modules.timeline.adapter.TimelineCellData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DayTimelineFragment extends AbstractTimelineFragment {

    /**
     * Argument key for the day's Date; onCreate reads it without a null check on the arguments
     * bundle.
     */
    private final static String ARGUMENT_DATE = "com.allevan.android.goevent.DATE";

    private TimelineData timelineData;

    private Date date;

    /**
     * Vertical scroll position that ScrollToNowTask passes unchanged to scrollTo; -1 is its
     * initial value.
     */
    int scrollY = -1;

    /**
     * Set by addHourHeaders: the start is rounded down to a whole hour, and the end is the exact
     * latest show end offset.
     */
    private Date gridStart;
    private Date gridEnd;
    
    /**
     * The first reference date read from the cursor and the latest show end date, both handed to
     * the cell adapter.
     */
    private Date firstDate;
    private Date lastShowDate;

    /**
     * Created once, so every resume posts the same task object.
     */
    private Runnable scrollToNow = new ScrollToNowTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // onCreate runs before onCreateView, so the date is ready when the query is built.
        date = (Date) arguments.getSerializable(ARGUMENT_DATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated follows onCreateView, so timelineView is non-null here only when the data
        // was displayable.
        if (timelineView != null) {
            timelineView.setDayTitle(date);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (timelineView != null) {
            // Posted to the view's queue so the scroll runs on a later turn of the message loop
            // rather than inside onResume.
            timelineView.post(this.scrollToNow);
        }
    }
    
    @Override
    protected final TimelineData loadTimelineData() {
        // Only the first successful query runs. A null cursor leaves the field null, so the next
        // call queries again.
        if (this.timelineData == null) {
            this.timelineData = null;

            TagFilterQuery tagFilter = new TagFilterQuery(this.getActivity());

            // One row per show on the given reference date, joined with its venue. Shows without
            // an end time get an end two hours after their start. Rows are ordered by venue sort
            // order (nulls last), then venue title, start date and start time, which lets the loop
            // below group by venue in a single pass. resolveQuery replaces ##TAG_FILTER## using
            // tagFilter.
            String query = String.format(Locale.US,
                    "SELECT ShowsExtended.object_id     AS Id, ShowsExtended.object_type   AS ObjectType, ShowsExtended.object_title         AS Title, ShowsExtended.ref_date      AS RefDate, Venues._id                  AS VenueId, Venues.title                AS VenueTitle, ShowsExtended.date_start    AS ShowDateStart, ShowsExtended.time_start    AS ShowTimeStart, CASE WHEN ShowsExtended.time_end IS NULL THEN DATE(DATETIME(ShowsExtended.date_start, ShowsExtended.time_start, '+2 hour')) ELSE ShowsExtended.date_end END AS ShowDateEnd, CASE WHEN ShowsExtended.time_end IS NULL THEN time(ShowsExtended.time_start, '+2 hour')  ELSE ShowsExtended.time_end  END AS ShowTimeEnd, ShowsExtended.tags          AS Tags, 1                           AS TagType FROM ShowsExtended, Venues WHERE ShowsExtended.venue_id = Venues._id AND ShowsExtended.ref_date = date('%1$s') ##TAG_FILTER## ORDER BY Venues.sort_order IS NULL ASC, Venues.sort_order ASC, Venues.title COLLATE LOCALIZED ASC, ShowsExtended.date_start, ShowsExtended.time_start, Title COLLATE LOCALIZED ASC",
                    DatabaseUtils.formatDate(this.date));
            query = DatabaseUtils.resolveQuery(query, tagFilter);

            Cursor cursor = DatabaseUtils.rawQuery(DatabaseHelper.getInstance(
                    this.getActivity()).getDatabase(), query);
            if (cursor != null) {
                this.timelineData = new TimelineData();
                
                // Sentinels: when no row has complete start and end values they keep their
                // extremes, and addHourHeaders then adds no column headers.
                long gridStart = Long.MAX_VALUE;
                long gridEnd = Long.MIN_VALUE;
                long maxShowDate = Long.MIN_VALUE;

                if (cursor.moveToFirst()) {
                    // Starting at -1 forces a header and a new cell list on the first row.
                    int currentVenueId = -1;
                    Date refDate;
                    int venueId;
                    
                    List<Object> currentVenueCells = null;

                    do {
                    	refDate = GoeventUtils.getDate(cursor, "RefDate");
                    	if (firstDate == null) {
                    		// because we'll need it later
                    		firstDate = refDate;
                    	}
                        venueId = GoeventUtils.getInt(cursor, "VenueId");
                        // Because rows are sorted by venue, a change of id marks a new venue; a
                        // venue that appeared in two separate runs would get two rows.
                        if (currentVenueId != venueId) {
                            String title = GoeventUtils.getString(cursor, "VenueTitle");
                            this.timelineData.add(new TimelineHeader(currentVenueId, title));

                            currentVenueCells = new ArrayList<Object>();
                            this.timelineData.add(currentVenueCells);
                            currentVenueId = venueId;
                        }

                        Date showDateStart = GoeventUtils.getDate(cursor, "ShowDateStart");
                        Date showTimeStart = GoeventUtils.getTime(cursor, "ShowTimeStart");
                        Date showDateEnd = GoeventUtils.getDate(cursor, "ShowDateEnd");
                        Date showTimeEnd = GoeventUtils.getTime(cursor, "ShowTimeEnd");
                        String show = GoeventUtils.getString(cursor, "Title");
                        
                        int tagColor = tagFilter.getTagColor(getActivity().getApplicationContext(), cursor);

                        // Rows missing any start or end part add no cell and no bounds, though
                        // they may already have opened a venue row.
                        if (showDateStart != null && showTimeStart != null && showDateEnd != null && showTimeEnd != null) {
                        	String time = DateFormatter.format(getActivity(), DateFormatPattern.HHmm, showTimeStart);
                        	long duration;
                        	// Worked example: 22:00 to 01:00 is not "before", so midnight = 24h −
                        	// 22h = 2h and duration = 2h + 1h = 3h; the time values are handled as
                        	// millisecond offsets within a day.
                        	if (showTimeStart.before(showTimeEnd)) {
								duration = showTimeEnd.getTime() - showTimeStart.getTime();
							} else {
								long midnight = DateUtils.DAY_IN_MILLIS - showTimeStart.getTime();
								duration = midnight + showTimeEnd.getTime();
							}

                            currentVenueCells.add(new TimelineCellData(show, time, showTimeStart.getTime(), duration, tagColor));

                            long refTime = refDate.getTime();
                            // Offsets from the reference date: a show starting the next day at
                            // 00:30 gives 24.5 hours, and one at 20:00 on the reference date gives
                            // 20 hours.
                            long startMillis = showDateStart.getTime() + showTimeStart.getTime() - refTime;
                            long endMillis = showDateEnd.getTime() + showTimeEnd.getTime() - refTime;

                            gridStart = Math.min(gridStart, startMillis);
                            gridEnd = Math.max(gridEnd, endMillis);
                            
                            // Tracks the latest end date alone, ignoring its time of day.
                            if (showDateEnd.getTime() > maxShowDate) {
                            	maxShowDate = showDateEnd.getTime();
                            }
                        }
                    }
                    while (cursor.moveToNext());

                    lastShowDate = new Date(maxShowDate);
                    // addHourHeaders must run before shiftPastShowsToNextDay, because it sets the
                    // gridStart field that the shift reads.
                    addHourHeaders(this.timelineData.getColumnHeaders(), gridStart, gridEnd);
                    shiftPastShowsToNextDay(this.timelineData);
                }
            }
        }

        return this.timelineData;
    }
    
    /**
     * Shifts overtime shows by 24 hours so that it displays after midnight
     * 
     * @param timelineData The Timeline data
     */
	private void shiftPastShowsToNextDay(TimelineData timelineData) {
		// Cells hold only the time of day in start, so a show after midnight has a smaller value
		// than the rounded grid start. With a grid start of 19:00, a 00:30 show moves to 24:30.
		long timelineStart = gridStart.getTime();

		for (List<Object> venueShows : timelineData.getCells()) {
			for (Iterator<Object> i = venueShows.iterator(); i.hasNext();) {
				// Every cell list holds only TimelineCellData objects, as built in
				// loadTimelineData.
				TimelineCellData show = (TimelineCellData) i.next();
				if (show.start < timelineStart) {
					show.start += DateUtils.DAY_IN_MILLIS;
				}
			}
		}
	}

    private void addHourHeaders(List<Object> collector, long gridStartMillis, long gridEndMillis) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(gridStartMillis);
        // Truncates to the hour: a start of 19:45 becomes 19:00.
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        gridStart = calendar.getTime();

        long time = calendar.getTimeInMillis();
        Date date = new Date();
        // Emits one header per hour while the time stays below the end: a start of 19:00 and an
        // end of 23:10 give 19h through 23h, five headers. Each header's id is that hour's
        // millisecond value cast to int.
        while (time < gridEndMillis) {
            date.setTime(time);

            String title = DateFormatter.format(getActivity(), DateFormatPattern.HHh, date);
            collector.add(new TimelineHeader((int) time, title));
            time += DateUtils.HOUR_IN_MILLIS;
        }

        calendar.setTimeInMillis(time);
        // gridEnd keeps the exact latest end, while gridStart was rounded to the hour.
        gridEnd = new Date(gridEndMillis);
    }

    @Override
    public final HeaderAdapter createColumnHeaders() {
        // Each factory calls loadTimelineData, which returns the cached data after its first
        // successful call.
        return new HeaderAdapter(getActivity(), R.layout.timeline_column_header, new TextHeaderBinder(), loadTimelineData().getColumnHeaders());
    }

    @Override
    public final HeaderAdapter createRowHeaders() {
        return new HeaderAdapter(getActivity(), R.layout.timeline_row_header, new VenueHeaderBinder(), loadTimelineData().getRowHeaders());
    }

    @Override
    public final CellAdapter createCellAdapter() {
        // The bounds and dates passed here are the fields loadTimelineData and addHourHeaders
        // filled while reading the cursor.
        return new ContentCellAdapter(getActivity(), new TimelineCellBinder(), loadTimelineData().getCells(), gridStart, gridEnd, firstDate, lastShowDate);
    }

    @Override
    protected final String getMetricsName() {
        // Metrics path made by appending the formatted day to /schedule/timeline/.
        return String.format(Locale.US, "/schedule/timeline/%s", DatabaseUtils.formatDate(date));
    }
}
