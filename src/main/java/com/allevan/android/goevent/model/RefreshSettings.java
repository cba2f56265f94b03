package com.allevan.android.goevent.model;

/**
 * Index 0 holds -1, not a duration; the default, index 2, is 900000 ms.
 */
public interface RefreshSettings {

    // Refresh intervals in milliseconds.
    static final long[] refreshIntervals = new long[] { -1, 1000l * 60 * 5, 1000l * 60 * 15, 1000l * 60 * 30, 1000l * 60 * 60 };

    // Refresh by default every 15 minutes.
    static final long defaultRefreshInterval = refreshIntervals[2];

}
