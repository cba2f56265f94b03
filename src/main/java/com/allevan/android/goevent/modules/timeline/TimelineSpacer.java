package com.allevan.android.goevent.modules.timeline;

/**
 * Header item with no text that fills the gap above the first venue row.
 */
public final class TimelineSpacer {
}
