/*
 * DateFormatter reads pattern and caches one SimpleDateFormat per pattern text. In HHh, the hour
 * is followed by a literal h.
 */
package com.allevan.android.goevent.gcframework.util;

/**
 * Date patterns of {@link DateFormatter}; each name spells its pattern.
 */
public enum DateFormatPattern {
	EEEEdMMMMyyyyHHmm("EEEE d MMMM yyyy HH:mm"),
	EEEdMMMM("EEE d MMMM"),
	EEEdMMM("EEE d MMM"),
	dMMMMyyyy("d MMMM yyyy"),
	dMMM("d MMM"),
	MMM("MMM"),
	d("d"),
	HHmm("HH:mm"),
	HHh("HH'h'");

	final String pattern;

	DateFormatPattern(String pattern) {
		this.pattern = pattern;
	}
}
