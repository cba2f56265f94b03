/*
 * Callback receiving the loaded list of festival days as CalendarDate entries.
 */
package com.allevan.android.goevent.goframework.data;

import java.util.List;

/**
 * Receives the festival days loaded by {@link LoadShowDatesTask}, on the main thread.
 */
public interface ShowDatesListener {
	void onShowDatesLoaded(List<CalendarDate> dates);
}
