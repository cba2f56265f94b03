/*
 * Plain holder for one festival day's date and its first and last show times.
 */
package com.allevan.android.goevent.goframework.data;

import java.util.Date;

/**
 * One festival day: its date and the start of its first show and end of its last show.
 */
public final class CalendarDate {
	public Date date;
	public Date minDatetime;
	public Date maxDatetime;
}
