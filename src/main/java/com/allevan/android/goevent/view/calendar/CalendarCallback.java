package com.allevan.android.goevent.view.calendar;

import java.util.Date;
import java.util.List;

/**
 * Told when a day of the calendar is picked; items are the entries covering that day, or null.
 * Paging to another month tells the day clicked to page, else the new month's first, with null.
 */
public interface CalendarCallback<T> {
    void onDatesSelected(Date date, List<T> items);
}
