/*
 * Lists the location modes, with Disabled first at ordinal zero.
 */
package com.allevan.android.goevent.model;

public enum LocationMode {

    Disabled, Local, Distant;
    
}
