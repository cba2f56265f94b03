/*
 * Holds a reusable text buffer that VenueAdapter attaches to each list cell as its tag.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

public final class CellTag {
    StringBuilder text = new StringBuilder();
}
