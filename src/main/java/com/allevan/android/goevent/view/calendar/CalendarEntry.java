/*
 * Holds an item with its start and end as separate Calendar instances in the default time zone.
 * Later changes to the given Dates do not affect the entry, and a null Date throws in the
 * constructor.
 */
package com.allevan.android.goevent.view.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * An item covering the days from start to end, both inclusive.
 */
public class CalendarEntry<T> {
    public T item;
    public Calendar start;
    public Calendar end;

    public CalendarEntry(T item, Date start, Date end) {
        this.item = item;
        this.start = Calendar.getInstance();
        this.start.setTime(start);
        this.end = Calendar.getInstance();
        this.end.setTime(end);
    }
}
