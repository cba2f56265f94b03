package com.allevan.android.goevent.gcframework.drawables;

/**
 * A container class which holds commonly used state sets for the Android views to avoid creating new state sets every time
 */
public final class StateSets {
    /** The state set for the default state. This state contains none of the states */
    public static final int[] EMPTY_STATE    = {};

    /** The state set for the pressed state. Contains only {@link android.R.attr.state_pressed}*/
    public static final int[] PRESSED_STATE = {
        android.R.attr.state_pressed
    };

    /**
     * As a pattern for StateSet matching, this matches only sets that contain both enabled and
     * focused.
     */
    private static final int[] ENABLED_FOCUSED_STATE = {
        android.R.attr.state_enabled, android.R.attr.state_focused
    };

    private static final int[] SELECTED_STATE = {
        android.R.attr.state_selected
    };

}
