package com.allevan.android.goevent;

// Attribute resource ids used to read styled view attributes.
public final class GoeventStyleables {

    /**
     * Values are read by index, so keep this order unchanged.
     */
    public static final int[] searchBarAttrs = new int[] { 2130772171, 2130772172, 2130772173, 2130772174, 2130772175 };
}
